/*
 * Click handler on the detail screen that opens the school's message list, with the school as the
 * snschool extra, and then finishes the detail activity so it no longer stays open.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SchoolNoMessageOpenListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoMessageOpenListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				SchoolNoMessageListActivity.class);
		intent.putExtra("snschool", activity.school);
		activity.startActivity(intent);
		activity.finish();
	}
}
