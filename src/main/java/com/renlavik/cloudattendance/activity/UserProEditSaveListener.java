/*
 * Checks the edited text before saving: input that is blank after trimming shows a toast,
 * otherwise saveProfile gets the untrimmed text, so " Tom " is saved with its spaces.
 */
package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class UserProEditSaveListener implements View.OnClickListener {
	final UserProEditActivity activity;

	UserProEditSaveListener(UserProEditActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		if (TextUtils.isEmpty(this.activity.nameEdit.getText().toString().trim()))
			Toast.makeText(this.activity, "不能为空", Toast.LENGTH_SHORT).show();
		else
			this.activity.saveProfile(this.activity.nameEdit.getText().toString());
	}
}
