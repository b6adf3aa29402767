/*
 * Back-button handler that finishes the sent-notices log activity, returning to the previous
 * screen.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class SendNoticesBackListener implements View.OnClickListener {

	final SendNoticesLogActivity activity;
	
	SendNoticesBackListener(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

	
}
