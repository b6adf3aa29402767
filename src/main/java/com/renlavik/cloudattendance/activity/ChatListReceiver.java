package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the followed school numbers from the local cache when the chat list changes.
 */
class ChatListReceiver extends BroadcastReceiver {
	final SchoolNoAttentionListActivity activity;

	ChatListReceiver(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new SchoolNoLoadTask(activity).execute(new String[0]);
	}
}
