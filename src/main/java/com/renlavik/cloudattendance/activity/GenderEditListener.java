/*
 * Opens the profile edit screen for gender. The "gender" extra carries the user's current gender,
 * or the key string itself when none is set, so the extra is always present.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class GenderEditListener implements View.OnClickListener {
	final UserInfoActivity activity;

	GenderEditListener(UserInfoActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity, UserProEditActivity.class);

		if (this.activity.user.getGender() != null) {
			intent.putExtra("gender", this.activity.user.getGender());
		}

		else {
			intent.putExtra("gender", "gender");
		}

		this.activity.startActivity(intent);
	}
}
