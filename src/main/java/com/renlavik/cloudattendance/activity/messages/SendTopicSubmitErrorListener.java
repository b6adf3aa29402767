/*
 * Handles a failed topic submission. It hides the progress display and shows a toast with the
 * error message that JsonResponseParser derives from the Volley error, leaving SendTopicActivity
 * open.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.JsonResponseParser;

class SendTopicSubmitErrorListener implements Response.ErrorListener {

	final SendTopicActivity activity;

	SendTopicSubmitErrorListener(SendTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// 隐藏进度显示
		this.activity.hideProgress();

		// 得到错误内容的字符串
		JsonResponseParser resp = new JsonResponseParser();
		String errMsg = resp.getErrorMessage(this.activity.getActivity(), error);
		// 弹出Toast显示
		this.activity.showToast(errMsg);
	}
	
}
