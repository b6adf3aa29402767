/*
 * Error callback that keeps the user in the app instead of returning to sign-in. It hides the
 * dialog, shows a toast and stores the current user with the updating flag set. It then opens
 * NavigateActivity on first use of the user's type, or MainActivity otherwise, and finishes.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class RoleSwitchNetworkErrorListener implements ErrorListener {
	final RoleSwitchActivity activity;

	RoleSwitchNetworkErrorListener(RoleSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissDialog();

		String errorMsg = "";
		// Only NetworkError and NoConnectionError get a parsed message; every other VolleyError
		// subtype shows the fixed text below.
		if(error instanceof NetworkError||error instanceof NoConnectionError){
			ResponseErrorParser parser = new ResponseErrorParser();
			errorMsg = parser.getErrorMessage(activity.getContext(), error);
		}else{
			errorMsg = "无数据或服务不可达";
		}
		
		activity.showToast(errorMsg);

		// "true" is stored here, while RoleSwitchCompleteListener stores "false" after a completed
		// switch.
		activity.currentUser.setFlag_of_updating("true");
		UserProviderHelper.updateUser(activity.getContext(),
				activity.currentUser);

		if (activity.currentUser != null
				&& activity.isFirstUse(activity.currentUser.getType())) {
			Bundle bundle = new Bundle();
			bundle.putString("type", activity.currentUser.getType());
			activity.openActivity(NavigateActivity.class, bundle);
		} else
			activity.openActivity(MainActivity.class);

		activity.finish();
	}
}
