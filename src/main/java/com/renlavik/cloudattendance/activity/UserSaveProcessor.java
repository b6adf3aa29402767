/*
 * Local processor handed to the contact fetch in RoleSwitchCompleteListener. The User that the
 * fetch passes to save2Local goes straight to UserProviderHelper.updateUser through saveUser.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class UserSaveProcessor implements LocalProcessor<User> {
	final RoleSwitchCompleteListener owner;

	UserSaveProcessor(RoleSwitchCompleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void save2Local(Context context, User result) {
		saveUser(context, result);
	}
	
	public void saveUser(Context context, User user) {
		UserProviderHelper.updateUser(context, user);
	}

}
