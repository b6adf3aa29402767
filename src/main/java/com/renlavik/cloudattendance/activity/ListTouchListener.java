package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

/**
 * Touching the group list closes the soft keyboard; the touch itself goes on to the list.
 */
class ListTouchListener implements View.OnTouchListener {
	final FriendsWoDeQunZuActivity activity;

	ListTouchListener(FriendsWoDeQunZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardUtil.hideKeyboard(activity.getContext(), v);
		}
		return false;
	}
}
