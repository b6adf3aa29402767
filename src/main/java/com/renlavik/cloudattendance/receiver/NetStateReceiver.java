/*
 * Logs every broadcast it receives and asks the connection manager to reconnect; it does not check
 * the intent's action, so each delivered broadcast triggers a reconnect.
 */
package com.renlavik.cloudattendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.service.push.ConnectionManager;
import com.renlavik.cloudattendance.util.FileLogger;

public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FileLogger.log("收到网络改变广播");
        ConnectionManager.getInstance().reconnect(context);
    }
}
