/*
 * When sending the verification code fails, it hides the loading indicator, shows the parsed
 * error, and posts CodeState.DEFAULT to the activity's handler as message 0.
 */
package com.valrivel.register.activity;

import android.os.Message;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class SendCodeErrorListener implements ErrorListener {

	final AcountInfoActivity activity;

	SendCodeErrorListener(AcountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		ResponseErrorParser errorParser = new ResponseErrorParser();
		String errmessage = errorParser.getErrorMessage(activity.getActivityContext(), error);
		activity.showMessage(errmessage);
		// DEFAULT is the only CodeState whose clickable flag is true.
		Message msg = activity.handler.obtainMessage(0, CodeState.DEFAULT);
		activity.handler.sendMessage(msg);
		
	}

}
