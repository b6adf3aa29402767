/*
 * Keeps one shared receiver that the push service registers at runtime to hear the screen turning
 * on. Each such event is reported to analytics and then followed by a reconnect attempt. The
 * registered flag makes repeated register or unregister calls harmless, and getInstance always
 * returns the same object, so both calls act on one receiver.
 */
package com.renlavik.cloudattendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renlavik.cloudattendance.service.push.Analytics;
import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.Logger;

public class ScreenActionReceiver extends BroadcastReceiver {

    private static ScreenActionReceiver instance = new ScreenActionReceiver();
    /**
     * The flag is set before the system call, so if registerReceiver throws, the flag stays true
     * and later register calls are skipped.
     */
    private boolean registered = false;

    public static ScreenActionReceiver getInstance() {
        return instance;
    }

    public void register(Context context) {

        try {
            if (!registered) {
                registered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                Logger.logDebug("注册屏幕解锁、加锁广播接收者...");
                context.registerReceiver(this, filter);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void unregister(Context context) {
        try {
            if (registered) {
                registered = false;
                Logger.logDebug("注销屏幕解锁、加锁广播接收者...");
                context.unregisterReceiver(this);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only ACTION_SCREEN_ON is acted on. An exception from the analytics call or the
            // reconnect is caught and printed, so the broadcast never fails.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                FileLogger.log("屏幕点亮广播");
                Analytics.getInstance().onScreenEvent(context, "屏幕");

                ConnectionManager.getInstance().reconnect(context);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
