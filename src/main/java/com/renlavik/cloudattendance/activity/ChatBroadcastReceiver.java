package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新消息广播时重新加载当前会话
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
	ChatBroadcastReceiver(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	/**
	 * Only state haveMessage reloads; the list is emptied so the newest page is read again.
	 */
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra("state");
		if ("haveMessage".equals(state)) {
			this.activity.messages.clear();
			this.activity.messageAdapter.notifyDataSetChanged();
			this.activity.loadMessages();
		}
	}

	final ChatDetailActivity activity;
}
