/*
 * Sends a status-button click to the owning SendLogAdapter's callback as a feedback click, using
 * the entity stored in the button's tag. It does nothing when there is no callback.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SendLogClickListener implements View.OnClickListener {
	final SendLogAdapter owner;

	SendLogClickListener(SendLogAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onFeedbackClick((XiTongTuiJian)v.getTag());
		}
	}
}
