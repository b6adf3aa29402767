/*
 * Closes the profile edit screen when its back view is clicked, by finishing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class UserProEditBackListener implements View.OnClickListener {
	final UserProEditActivity activity;

	UserProEditBackListener(UserProEditActivity activity)
	{
		this.activity=activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
