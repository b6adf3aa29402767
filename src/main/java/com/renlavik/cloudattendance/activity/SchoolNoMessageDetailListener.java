/*
 * Click handler on the message list that opens SchoolNoDetailActivity for the same school, passed
 * as the snschool extra; the list activity is not finished.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SchoolNoMessageDetailListener implements OnClickListener {
	final SchoolNoMessageListActivity activity;

	SchoolNoMessageDetailListener(SchoolNoMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SchoolNoDetailActivity.class);
		intent.putExtra("snschool", activity.school);
		activity.startActivity(intent);
	}
}
