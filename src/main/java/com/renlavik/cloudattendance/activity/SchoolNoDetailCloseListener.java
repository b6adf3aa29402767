/*
 * Click handler that only finishes the school detail activity; nothing is saved or returned to the
 * caller.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SchoolNoDetailCloseListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoDetailCloseListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
