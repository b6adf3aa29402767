/*
 * Completes a successful profile save: it hides the loading indicator, stores the returned User
 * through UserProviderHelper, then closes the edit screen. A response that is not a User fails the
 * cast in onResponse.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class UserProEditResponseListener implements Response.Listener {
	final UserProEditActivity activity;

	UserProEditResponseListener(UserProEditActivity activity) {
		this.activity=activity;
	}

	public void onUserSaved(User user) {
		this.activity.hideLoading();
		UserProviderHelper.updateUser(this.activity.getContext(), user);
		this.activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		onUserSaved((User)response);
	}
}
