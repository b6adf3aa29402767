/*
 * Opens the chat screen for one friend list entry when the view is clicked, passing the entry's
 * node value as the "receiver_id" extra. Any failure while building or starting the intent is only
 * printed, so a click never crashes the list.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.activity.ChatDetailActivity;
import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;

/**
 *聊天点击事件
 */
class ChatClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    private final FriendsZhuLiuItem item;

    ChatClickListener(FriendsListAdapter adapter, FriendsZhuLiuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        //进入聊天
        try {
            Intent chatIntent = new Intent(v.getContext(), ChatDetailActivity.class);
            chatIntent.putExtra("receiver_id", item.getNode().getValue());
            v.getContext().startActivity(chatIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
