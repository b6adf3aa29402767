/*
 * Hides the search box's keyboard when a finger goes down on the result list. Returning false lets
 * the list still scroll and handle clicks.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renlavik.cloudattendance.R;

/**
 * 触摸结果列表时隐藏键盘
 */
class SchoolNoSearchTouchListener implements View.OnTouchListener {
	final SchoolNoSearchActivity activity;

	SchoolNoSearchTouchListener(SchoolNoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideKeyboard((EditText) activity.findViewById(R.id.editTextSearch));
		}
		return false;
	}
}
