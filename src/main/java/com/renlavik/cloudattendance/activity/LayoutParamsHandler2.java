/*
 * Handler that applies layout parameters to the activity's scroll view; each message's obj must be
 * a ViewGroup.LayoutParams, or the cast throws.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class LayoutParamsHandler2 extends Handler {

	final SendNoticeActivity activity;
	
	LayoutParamsHandler2(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ViewGroup.LayoutParams parentParams = (ViewGroup.LayoutParams)msg.obj;
		activity.scrollView.setLayoutParams(parentParams);
	}

}
