/*
 * Error callback for a school list request. It hides the loading indicator and shows the message
 * that ResponseErrorParser builds from the Volley error.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class SchoolErrorListener implements ErrorListener {
	
	final SelectSchoolActivity activity;

	SchoolErrorListener(SelectSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		ResponseErrorParser errorParser = new ResponseErrorParser();
		String errmessage = errorParser.getErrorMessage(
				activity.getActivityContext(), error);
		activity.showMessage(errmessage);
	}

}
