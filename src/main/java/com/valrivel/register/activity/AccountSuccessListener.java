/*
 * Success callback for the account request: it closes the progress dialog and, when the response
 * is not null, opens SelectCityActivity from the account info screen.
 */
package com.valrivel.register.activity;

import android.content.Intent;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.DialogHelper;

class AccountSuccessListener implements Listener<CodeMessage> {

	final AcountInfoActivity activity;

	AccountSuccessListener(AcountInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(CodeMessage response) {
		DialogHelper.getInstance().dismissProgress();
		// A null response leaves the user on the current screen, though the progress dialog is
		// already closed.
		if (response != null) {
			activity.startActivity(new Intent(activity, SelectCityActivity.class));
		}
	}

}
