/*
 * A click handler for a contact row's avatar that opens the contact's profile through
 * FriendsListAdapter.openProfile, passing the clicked view for its context.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;

/**
 * 头像点击事件：打开联系人资料
 */
class AvatarClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    private final FriendsZhuLiuItem item;

    AvatarClickListener(FriendsListAdapter adapter, FriendsZhuLiuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openProfile(item, v);
    }
}
