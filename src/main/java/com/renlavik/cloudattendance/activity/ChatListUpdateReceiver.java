/*
 * Broadcast receiver that calls refreshList on ChatListActivity when the intent's "state" extra is
 * "httpRequestEnd", "haveMessage" or "haveSchoolNoMessage".
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatListUpdateReceiver extends BroadcastReceiver {
    ChatListUpdateReceiver(ChatListActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String state = null;
        if (intent.getExtras() != null) {
            state = intent.getExtras().getString("state");
        }
        // A missing extras bundle, a null state or any other state value leaves the list
        // unchanged.
        if ((state != null) && ((!this.activity.isLoading()) ||
                (!state.equals("httpRequestBegin"))) &&
                ((state.equals("httpRequestEnd")) || (state
                .equals("haveMessage")) || (state.equals("haveSchoolNoMessage")))) {
            this.activity.refreshList();
        }
    }

    final ChatListActivity activity;
}
