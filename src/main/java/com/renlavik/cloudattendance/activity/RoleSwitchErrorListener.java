/*
 * Error callback for a role-switch request. It hides the dialog and turns the Volley error into a
 * message with ResponseErrorParser, then shows it as a toast. It then opens SignInActivity with
 * that message and the switched role's registered name as extras, and finishes the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class RoleSwitchErrorListener implements ErrorListener {
	final RoleSwitchActivity activity;

	RoleSwitchErrorListener(RoleSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissDialog();
		ResponseErrorParser parser = new ResponseErrorParser();
		String errorMsg = parser.getErrorMessage(activity.getContext(), error);
		activity.showToast(errorMsg);
		Bundle bundle = new Bundle();
		bundle.putString("error_msg", errorMsg);
		bundle.putString("user_name", activity.swithRole.getRegisterName());

		activity.openActivity(SignInActivity.class, bundle);
		activity.finish();
	}
}
