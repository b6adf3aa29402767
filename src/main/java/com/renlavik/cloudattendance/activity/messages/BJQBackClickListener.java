/*
 * Back button on the class-circle screen; a click finishes that activity.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

class BJQBackClickListener implements View.OnClickListener {
	final BJQActivity activity;

	BJQBackClickListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 结束当前界面
		this.activity.finish();
	}
}
