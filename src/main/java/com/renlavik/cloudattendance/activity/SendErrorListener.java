/*
 * Volley error callback for sending a message: it hides the progress dialog and shows the
 * send-failure text joined with a parsed error description.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * 
 * http访问返回错误响应处理
 *
 */
class SendErrorListener implements Response.ErrorListener {
	final SendManagerMsgActivity activity;

	SendErrorListener(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();

		String msg = activity.getActivityContext().getString(R.string.send_failure_tip);

		ResponseErrorParser parser = new ResponseErrorParser();
		String errMsg = parser.getErrorMessage(activity.getActivityContext(), error);

		// For example, tip text "X" and parsed text "Y" become "X:Y".
		msg += ":" + errMsg;

		activity.showMessage(msg);
	}
}
