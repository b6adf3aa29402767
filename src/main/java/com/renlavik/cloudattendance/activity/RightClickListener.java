/*
 * Opens the settings screen that matches the current conversation. groupId is checked first, so a
 * chat that has a group id counts as a group chat even when receiverId is also set.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏右侧按钮：群聊打开群聊天设置，单聊打开好友聊天信息
 */
class RightClickListener implements View.OnClickListener {
	RightClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	/**
	 * The group screen is started for request 5, which returns the new group name.
	 */
	public void onClick(View view) {
		this.activity.hideKeyboard();
		if (this.activity.groupId != null) {
			Intent intent = new Intent(this.activity, GroupProfileChatInfoActivity.class);
			intent.putExtra("group_id", this.activity.groupId);
			intent.putExtra("group_name", this.activity.groupName);
			this.activity.startActivityForResult(intent, 5);
		} else if (this.activity.receiverId != null) {
			Intent intent = new Intent(this.activity, FriendProfileChatInfoActivity.class);
			intent.putExtra("person_id", this.activity.receiverId);
			intent.putExtra("person_name", this.activity.receiverName);
			this.activity.startActivity(intent);
		}
	}

	final ChatDetailActivity activity;
}
