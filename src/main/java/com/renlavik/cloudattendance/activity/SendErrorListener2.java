/*
 * Network error callback for sending a notice: it hides the progress indicator and shows a toast
 * that joins the send-failure text and the parser's detail message with a colon.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class SendErrorListener2 implements Response.ErrorListener {

	final SendNoticeActivity activity;
	
	SendErrorListener2(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		String result = activity.getContext().getString(R.string.send_failure_tip);
		String detailError = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
		result += (":" + detailError);
		activity.showToast(result);
	}

}
