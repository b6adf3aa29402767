package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the app grid when the chat list changes, so its unread counts are read again.
 */
class ChatListReceiver2 extends BroadcastReceiver {
	final TeachingApplistActivity activity;

	ChatListReceiver2(TeachingApplistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.appAdapter != null) {
			activity.appAdapter.notifyDataSetChanged();
		}
	}
}
