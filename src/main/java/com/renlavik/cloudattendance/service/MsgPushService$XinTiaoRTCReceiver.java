/*
 * On each broadcast it starts the push service and records the current time with analytics. If a
 * user exists and the connection was not just opened, it sends a heartbeat through
 * ResponseTracker.
 */
package com.renlavik.cloudattendance.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.service.push.ResponseTracker;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class MsgPushService$XinTiaoRTCReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            FileLogger.log("心跳定时器被触发 ");
            Intent i = new Intent(context, MsgPushService.getInstance().getClass());
            context.startService(i);

            // The timestamp is recorded before the user check, so it is stored even when no
            // heartbeat gets sent.
            Analytics.getInstance().recordHeartbeat(System.currentTimeMillis()); //记录发送心跳的时间戳
            FileLogger.log("设置心跳时间结束");
            if (UserProviderHelper.getCurrentUser(context) == null){ //发心跳时，检查user是否为空，为空时不发心跳和消息
                FileLogger.log("发心跳时 user is null,直接返回");
                Analytics.getInstance().handleNoUser(context);
            }else{
                // A heartbeat is skipped within 10000 ms of the client's connectedTime, which
                // onOpen resets. For example, a connection at t=100000 and a trigger at t=105000
                // give 5000 < 10000, so nothing is sent. A null client goes straight to sending.
                if ((ConnectionManager.getInstance().getClient() != null) &&
                        ((System.currentTimeMillis() - ConnectionManager.getInstance().getClient().getConnectedTime()) < 10000)) { //小于10秒不执行
                    FileLogger.log("发心跳时离连接成功时间太短,直接返回");
                }else{
                    ResponseTracker.getInstance().sendHeartbeat(context);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            FileLogger.log("心跳定时器执行出现异常 ");
        }
    }
}
