/*
 * Listens on ChatListActivity's title-bar "+" button and shows the activity's addMenu, passing it
 * the tapped view.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 标题栏"+"按钮：弹出添加菜单
 */
class AddMenuShowListener implements View.OnClickListener {
	final ChatListActivity activity;

	AddMenuShowListener(ChatListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addMenu.show(v);
	}
}
