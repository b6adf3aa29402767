/*
 * Gson type token that carries the generic type List<Friend> for deserializing stored account
 * lists.
 */
package com.renlavik.cloudattendance.activity;

import com.google.gson.reflect.TypeToken;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.List;

class FriendListTypeToken3 extends TypeToken<List<Friend>> {
}
