/*
 * Starts the push service when the device finishes booting or the user unlocks it, but only if a
 * current user exists. With no user it calls the analytics no-user handler and starts nothing.
 */
package com.renlavik.cloudattendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.service.MsgPushService;
import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class BootBroadcastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two handled below does nothing.
        String action = intent.getAction().toString();
       if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (UserProviderHelper.getCurrentUser(context) == null){
                Analytics.getInstance().handleNoUser(context);
            } else {
                FileLogger.log("websocket连接：开机启动");
                Intent serviceIntent = new Intent(context, MsgPushService.class);
                // Calling startService on a service that is already running only delivers another
                // start command, so repeated boots or unlocks never create a second service
                // instance.
                context.startService(serviceIntent);
            }
        }else if (action.equals(Intent.ACTION_USER_PRESENT)) {
           FileLogger.log("USER_PRESENT 广播：开机启动");
           if (UserProviderHelper.getCurrentUser(context) == null){
               Analytics.getInstance().handleNoUser(context);
           } else {
               Intent serviceIntent = new Intent(context, MsgPushService.class);
               context.startService(serviceIntent);
           }

       }
    }
}
