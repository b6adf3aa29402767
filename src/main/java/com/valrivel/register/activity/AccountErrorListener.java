/*
 * Handles a failed account request from the account info screen. It closes the progress dialog,
 * turns the Volley error into a readable message through ResponseErrorParser and shows that
 * message on the activity.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class AccountErrorListener implements ErrorListener {

	final AcountInfoActivity activity;

	AccountErrorListener(AcountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			DialogHelper.getInstance().dismissProgress();
			ResponseErrorParser errorParser = new ResponseErrorParser();
			String errmessage = errorParser.getErrorMessage(
					activity.getActivityContext(), error);
			activity.showMessage(errmessage);
		} catch (Exception e) {
			// An exception while parsing or showing the message is printed and swallowed instead
			// of being passed back to Volley.
			e.printStackTrace();
		}

	}

}
