/*
 * Opens the profile edit screen for the verify state. The "verify_state" extra carries the user's
 * current value, or the key string itself when it is null, so it is always present.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class VerifyStateEditListener implements View.OnClickListener {
	final UserInfoActivity activity;

	VerifyStateEditListener(UserInfoActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity, UserProEditActivity.class);

		if (this.activity.user.getVerifyState() != null) {
			intent.putExtra("verify_state", this.activity.user.getVerifyState());
		}

		else {
			intent.putExtra("verify_state", "verify_state");
		}

		this.activity.startActivity(intent);
	}
}
