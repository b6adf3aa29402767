/*
 * Back button handler that finishes NoticesActivity when clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class NoticesBackClickListener implements View.OnClickListener{
	final NoticesActivity activity;

	NoticesBackClickListener(NoticesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
