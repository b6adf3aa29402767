/*
 * Click handler that opens SchoolNoSearchActivity with a fixed title and message type 9, both as
 * string extras, and logs the click first.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlavik.cloudattendance.util.Logger;

class SchoolNoGroupChatClickListener implements OnClickListener {
	final SchoolNoAttentionListActivity activity;

	SchoolNoGroupChatClickListener(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.logInfo("group chat...");
		Bundle bundle = new Bundle();
		bundle.putString("title", "发消息");
		// The type goes in as the string "9", not as an int extra, so the receiving screen has to
		// read it as a string.
		bundle.putString("message_type", Integer.toString(9));

		Intent intent = new Intent(activity, SchoolNoSearchActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
