/*
 * Reports a failed user info request: it closes the progress dialog, turns the Volley error into a
 * readable message through ResponseErrorParser, and shows it on the user info screen.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class UserInfoErrorListener implements Response.ErrorListener {
	final UserInfoActivity activity;
	private final ProgressDialog dialog;
	
	UserInfoErrorListener(UserInfoActivity activity, ProgressDialog dlg) {
		this.activity=activity;
		this.dialog = dlg;
	}
	
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismissed first so the dialog does not stay open behind the error.
		dialog.dismiss();
		ResponseErrorParser parser = new ResponseErrorParser();
		String message = parser.getErrorMessage(this.activity.getContext(), error);
		this.activity.showError(message);
	}
}
