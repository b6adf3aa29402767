/*
 * Completes a topic submission. Progress is hidden for every reply. On success, the server's text
 * is shown as a toast, RESULT_OK is set for the calling screen and the activity finishes; an
 * unsuccessful reply only hides progress.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.app.Activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;

// 提交响应。
class SendTopicSubmitResponseListener implements Response.Listener<BJQCodeMsg> {

	final SendTopicActivity activity;

	SendTopicSubmitResponseListener(SendTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BJQCodeMsg response) {
		this.onSubmitResult(response);
	}
	
	public void onSubmitResult(BJQCodeMsg response) {
		// 加载结束
		this.activity.hideProgress();

		// 成功
		if (response.success == true) {
			// 消息框提示。
			this.activity.showToast(response.text);
			// 设置结果。
			this.activity.setResult(Activity.RESULT_OK);
			// 结束窗口。
			this.activity.finish();
		}
	}
	
}
