/*
 * Success callback for sending a notice: it hides the progress indicator, shows the success toast
 * and closes the send screen.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

class SendSuccessListener2 implements Response.Listener<Message> {

	final SendNoticeActivity activity;
	
	SendSuccessListener2(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Message arg0) {
		this.onSendSuccess(arg0);
	}

	public void onSendSuccess(Message message) {
		activity.dismissProgress();
		activity.showToast(R.string.send_success_tip);
		activity.finish();
	}

}
