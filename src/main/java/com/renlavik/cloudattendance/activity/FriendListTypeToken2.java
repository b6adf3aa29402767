/*
 * Gson type token that captures List of Friend as a full generic type, so Gson can build Friend
 * objects rather than plain maps when parsing a list.
 */
package com.renlavik.cloudattendance.activity;

import com.google.gson.reflect.TypeToken;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.List;

class FriendListTypeToken2 extends TypeToken<List<Friend>> {
    final SettingMoreActivity activity;

    FriendListTypeToken2(SettingMoreActivity activity) {
        this.activity = activity;
    }
}
