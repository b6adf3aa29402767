package com.renlavik.cloudattendance.activity.base;

import android.view.View;

/**
 * Back button of the shared title bar; finishing returns to the previous screen.
 */
class BaseBackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BaseBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
