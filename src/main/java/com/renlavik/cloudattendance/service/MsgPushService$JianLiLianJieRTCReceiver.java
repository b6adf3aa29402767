/*
 * When its broadcast arrives, it makes sure the push service is started. If a current user exists,
 * it asks the connection manager to connect; otherwise it runs the no-user handler.
 */
package com.renlavik.cloudattendance.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

//建立连接定时器
public class MsgPushService$JianLiLianJieRTCReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FileLogger.log("建立连接定时器被触发 ");
        Intent i = new Intent(context, MsgPushService.getInstance().getClass());
        context.startService(i);
        try {
            if (UserProviderHelper.getCurrentUser(context) == null){
                Analytics.getInstance().handleNoUser(context);
            } else {
                // Exceptions from the user lookup or from connect are caught and printed, so this
                // receiver never throws.
                ConnectionManager.getInstance().connect(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
