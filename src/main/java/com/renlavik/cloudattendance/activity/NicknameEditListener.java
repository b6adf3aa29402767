/*
 * Opens the profile edit screen for the nickname. The "nick_name" extra carries the current
 * nickname, or the key string itself when it is null, so the extra is always present.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class NicknameEditListener implements View.OnClickListener {
	final UserInfoActivity activity;

	NicknameEditListener(UserInfoActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity, UserProEditActivity.class);

		if (this.activity.user.getNickName() != null) {
			intent.putExtra("nick_name", this.activity.user.getNickName());
		}

		else {
			intent.putExtra("nick_name", "nick_name");
		}

		this.activity.startActivity(intent);
	}
}
