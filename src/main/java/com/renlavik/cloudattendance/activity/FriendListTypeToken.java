/*
 * Gson type token that lets RoleSwitchLocalProcessor turn a stored JSON array into a List of
 * Friend objects, keeping the generic element type.
 */
package com.renlavik.cloudattendance.activity;

import com.google.gson.reflect.TypeToken;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.List;

class FriendListTypeToken extends TypeToken<List<Friend>> {
	final RoleSwitchLocalProcessor owner;

	FriendListTypeToken(RoleSwitchLocalProcessor owner) {
		this.owner = owner;
	}
}
