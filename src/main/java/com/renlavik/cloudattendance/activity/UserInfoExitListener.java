/*
 * Opens the ExitFromSettings screen for a result under request code 0, so its outcome comes back
 * to the user info activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class UserInfoExitListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoExitListener(UserInfoActivity activity)
	{
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ExitFromSettings.class);
		this.activity.startActivityForResult(intent, 0);
	}
}
