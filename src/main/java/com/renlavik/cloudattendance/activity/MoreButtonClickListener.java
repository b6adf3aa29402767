package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 标题栏右侧按钮：选择联系人发起群聊
 */
class MoreButtonClickListener implements View.OnClickListener {
	final FriendsWoDeQunZuActivity activity;

	MoreButtonClickListener(FriendsWoDeQunZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same request as the add menu's group chat entry: message type 9 as a string.
		Bundle bundle = new Bundle();
		bundle.putString("title", "发消息");
		bundle.putString("message_type", Integer.toString(9));
		Intent intent = new Intent(activity, GroupTreeActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
