/*
 * Shows or hides ChatListActivity's offline banner as the device's connectivity changes. onReceive
 * reacts only to CONNECTIVITY_ACTION and ignores other actions. It asks ConnectivityManager for
 * the active network, then sets the banner GONE when one is available and VISIBLE otherwise.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.renlavik.cloudattendance.receiver.NetStateReceiver;
import com.renlavik.cloudattendance.util.Logger;

/**
 * A BroadcastReceiver which receive system network state change events.
 */
class ConnectivityReceiver extends NetStateReceiver {

    final ChatListActivity activity;

    ConnectivityReceiver(ChatListActivity activity1) {
        activity = activity1;
    }
    @Override
    public void onReceive(Context context, Intent intent){
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            Logger.logDebug("网络状态已经改变");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    activity.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, and it is handled the same as
            // an unavailable one.
            if(info != null && info.isAvailable()){
                Logger.logDebug("当前网络名称：" + info.getTypeName());
                // The banner may not exist yet when a broadcast arrives, so each visibility change
                // is guarded by a null check.
                if (activity.offlineBanner != null) {
                    activity.offlineBanner.setVisibility(View.GONE);
                }
            } else{
                Logger.logDebug("没有可用网络");
                if (activity.offlineBanner != null) {
                    activity.offlineBanner.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
