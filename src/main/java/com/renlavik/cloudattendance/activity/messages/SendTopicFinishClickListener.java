/*
 * Click listener that ends SendTopicActivity by calling its finish method, whichever view it is
 * attached to.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

class SendTopicFinishClickListener implements View.OnClickListener {

	final SendTopicActivity activity;

	SendTopicFinishClickListener(SendTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 结束当前界面
		this.activity.finish();
	}
	
}
