/*
 * Opens the profile edit screen for the signature. The "sign" extra carries the current value, or
 * the key string itself when it is null, so it is always present.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class SignEditListener implements View.OnClickListener {
	final UserInfoActivity activity;

	SignEditListener(UserInfoActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity, UserProEditActivity.class);

		if (this.activity.user.getSign() != null) {
			intent.putExtra("sign", this.activity.user.getSign());
		}

		else {
			intent.putExtra("sign", "sign");
		}

		this.activity.startActivity(intent);
	}
}
