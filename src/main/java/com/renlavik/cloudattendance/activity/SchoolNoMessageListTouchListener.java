package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message list closes the action menu; the touch goes on to the list.
 */
class SchoolNoMessageListTouchListener implements View.OnTouchListener {
	final SchoolNoMessageListActivity activity;

	SchoolNoMessageListTouchListener(SchoolNoMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.actionMenu != null) {
			activity.actionMenu.dismiss();
		}
		return false;
	}
}
