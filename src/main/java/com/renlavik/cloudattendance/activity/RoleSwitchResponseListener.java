/*
 * Success callback that receives the switched-to User and makes it the activity's current user. It
 * then either opens MainActivity and finishes when group friends already exist, or asks the
 * activity to update contacts.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.entity.User;

class RoleSwitchResponseListener implements Listener<User> {
	final RoleSwitchActivity activity;

	RoleSwitchResponseListener(RoleSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(User response) {
		activity.dismissDialog();
		
		activity.startSync();
		activity.stopSync();

		User user = (User) response;
		activity.currentUser = user;

		if (activity.hasGroupFriends()) {
			activity.openActivity(MainActivity.class);
			activity.finish();
		} else {
			activity.updateContacts();
		}
	}

}
