/*
 * Success callback for a Volley request with no response body that completes a role switch. It
 * hides the progress dialog, clears the current user's updating flag and stores the user, and
 * starts a contact fetch whose user result UserSaveProcessor writes back. It then opens the
 * navigation or main screen and finishes the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.android.volley.Response.Listener;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class RoleSwitchCompleteListener implements Listener<Void> {
	final RoleSwitchActivity activity;
	private LocalProcessor<User> localProcessor;

	RoleSwitchCompleteListener(RoleSwitchActivity activity) {
		this.activity = activity;
		localProcessor = new UserSaveProcessor(this);
	}

	@Override
	public void onResponse(Void response) {
		activity.dismissDialog();

		// The success path stores "false" here, whereas RoleSwitchNetworkErrorListener stores
		// "true" for the same user.
		activity.currentUser.setFlag_of_updating("false");
		UserProviderHelper.updateUser(activity.getContext(),
				activity.currentUser);

		ContactApi.fetchContacts(activity.getContext(), null, null,
				localProcessor);

		// On first use of the user's type, NavigateActivity opens with that type in the bundle;
		// otherwise MainActivity opens.
		if (activity.currentUser != null
				&& activity.isFirstUse(activity.currentUser.getType())) {
			Bundle bundle = new Bundle();
			bundle.putString("type", activity.currentUser.getType());
			activity.openActivity(NavigateActivity.class, bundle);
		} else
			activity.openActivity(MainActivity.class);
		// Finish runs after either branch, so the role-switch screen is closed on every success.
		activity.finish();
	}

}
