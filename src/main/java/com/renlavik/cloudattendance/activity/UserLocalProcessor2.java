/*
 * Adapts the LocalProcessor callback for the profile edit screen by casting the object to User and
 * handing it to saveUserLocally; any other type fails with ClassCastException.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.User;

class UserLocalProcessor2 implements LocalProcessor {
	final UserProEditActivity activity;
	
	UserLocalProcessor2(UserProEditActivity activity) {
		this.activity=activity;
	}
	
	public void saveUserLocally(Context context, User user) {
	}

	@Override
	public void save2Local(Context context, Object obj) {
		User user=(User)obj;
		this.saveUserLocally(context, user);
	}
}
