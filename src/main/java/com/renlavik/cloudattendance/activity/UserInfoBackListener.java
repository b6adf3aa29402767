/*
 * Closes the user info screen when its back view is clicked, by finishing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	UserInfoBackListener(UserInfoActivity activity)
	{
		this.activity=activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
