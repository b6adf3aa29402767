/*
 * A click handler for a contact row's name that opens the contact's profile through
 * FriendsListAdapter.openProfile, the same action as tapping the avatar.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;

/**
 * 姓名点击事件：打开联系人资料
 */
class NameClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    private final FriendsZhuLiuItem item;

    NameClickListener(FriendsListAdapter adapter, FriendsZhuLiuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openProfile(item, v);
    }
}
