/*
 * Back-button handler that finishes the manager message log activity, returning to the previous
 * screen.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class SendManagerBackListener implements View.OnClickListener {
	
	final SendManagerMsgLogActivity activity;
	
	SendManagerBackListener(final SendManagerMsgLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
