package com.renlavik.cloudattendance.activity.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * Default error listener of a screen: closes its progress dialog and shows the parsed error.
 */
class BaseErrorListener implements Response.ErrorListener {
	final BaseActivity activity;

	BaseErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgressDialog();
		String message = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
		activity.showMessage(message);
	}
}
