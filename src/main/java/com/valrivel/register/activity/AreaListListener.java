/*
 * Receives the area list from the server. It closes the progress dialog, stores the list in
 * SignInActivity's static domains field and gives it to the activity to display.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.util.DialogHelper;

import java.util.List;

class AreaListListener implements Listener<List<Domain>> {

	final ChoseAreaActivity activity;

	AreaListListener(ChoseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(List<Domain> response) {
		DialogHelper.getInstance().dismissProgress();
		// The field is static, so the list stays reachable through SignInActivity after this
		// screen is gone.
		SignInActivity.domains = response;
		activity.updateDomainList(response);
	}

}
