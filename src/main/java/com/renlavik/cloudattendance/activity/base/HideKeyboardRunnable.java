package com.renlavik.cloudattendance.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the activity's focused view; nothing happens when no view has focus.
 */
class HideKeyboardRunnable implements Runnable {
	final Activity activity;

	HideKeyboardRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
