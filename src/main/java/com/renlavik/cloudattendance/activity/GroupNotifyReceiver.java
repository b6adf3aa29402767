/*
 * Reloads the member data of the group settings screen each time a broadcast arrives.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 群信息变化广播：重新加载群成员
 */
class GroupNotifyReceiver extends BroadcastReceiver {
    final GroupProfileChatInfoActivity activity;

    GroupNotifyReceiver(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A screen opened without extras never built its views.
        if (activity.memberAdapter != null) {
            // Nothing is queued while the adapter is null, so a broadcast that arrives then is
            // dropped.
            activity.loadGroupInfo();
        }
    }
}
