/*
 * Opens the group chat screen for a tapped row of the group list, identified only by its group id.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击群组进入群聊
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsWoDeQunZuActivity activity;

	ListItemClickListener(FriendsWoDeQunZuActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list view counts the pull-to-refresh header, so the row comes from the list itself.
		ArrayMap<String, String> group = (ArrayMap<String, String>) parent.getItemAtPosition(position);
		// A null row ends the tap without opening anything.
		if (group == null) {
			return;
		}
		Intent intent = new Intent(activity, ChatDetailActivity.class);
		// Only the id is passed; the chat screen gets no group name from here.
		intent.putExtra("group_id", group.get("g_id"));
		activity.startActivity(intent);
	}
}
