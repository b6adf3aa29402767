/*
 * Click handler on the detail screen that launches the attention task for that screen's school;
 * results come back only as toasts and screen changes made by the task.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SchoolNoAttentionToggleListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoAttentionToggleListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 1 = follow the school
		new SchoolNoAttentionTask(activity, 1).execute(new String[0]);
	}
}
