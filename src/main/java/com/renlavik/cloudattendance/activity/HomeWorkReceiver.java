/*
 * Reloads the list when a broadcast carries a non-null "value" extra. This happens only for
 * message types "7" and "18", and only once refreshList exists. The list is cleared first, so the
 * loader starts at offset 0 and requests 10 items.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后重新加载系统通知或作业列表
 */
class HomeWorkReceiver extends BroadcastReceiver {
    final HomeWorkActivity activity;

    HomeWorkReceiver(HomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().getString("value") != null) {
            if (activity.refreshList != null && (activity.messageType.equals("7") || activity.messageType.equals("18"))) {
                activity.messages.clear();
                new HomeWorkLoader(activity).execute(activity.messageType, activity.messages.size(),
                        10);
            }
        }
    }
}
