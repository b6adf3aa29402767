/*
 * Volley success callback for a sent message: it hides the progress dialog, shows a success toast
 * and finishes the activity; the returned Message is not read.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

/**
 * 
 * http访问返回成功响应处理方法
 *
 */
class SendSuccessListener implements Response.Listener<Message> {

	final SendManagerMsgActivity activity;

	SendSuccessListener(
			SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	@Override
	public void onResponse(Message message) {
		activity.dismissProgressDialog();
		activity.showToast(R.string.send_success_tip);
		activity.finish();
	}
}
