package com.renlavik.cloudattendance.activity.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * New recommendations arrived (CHATLIST broadcast): reload every category page. The screen's own
 * read mark sends CHATLIST too, so only unread messages of the screen's type reload it.
 */
class ExpertRecommendChatListReceiver extends BroadcastReceiver {
	final ExpertRecommend activity;

	ExpertRecommendChatListReceiver(ExpertRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TextUtils.isEmpty(this.activity.publicMessageDao.countNewByType(context, this.activity.messageType))) {
			this.activity.loadMessages();
		}
	}
}
