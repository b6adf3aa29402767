package com.renlavik.cloudattendance.activity.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New recommendations arrived (CHATLIST broadcast): reload every category page.
 */
class ExpertRecommendChatListReceiver extends BroadcastReceiver {
	final ExpertRecommend activity;

	ExpertRecommendChatListReceiver(ExpertRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.activity.loadMessages();
	}
}
