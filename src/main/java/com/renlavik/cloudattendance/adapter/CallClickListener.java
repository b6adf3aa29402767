/*
 * A click handler for a contact row's call icon that opens the dialer with the contact's phone
 * number filled in.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;

/**
 * 打电话点击事件：用系统拨号界面拨打联系人的电话
 */
class CallClickListener implements View.OnClickListener {
    final FriendsListAdapter adapter;
    private final FriendsZhuLiuItem item;

    CallClickListener(FriendsListAdapter adapter, FriendsZhuLiuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A failed start is printed, as for the chat icon.
        try {
            // ACTION_DIAL only fills in the number and the user still presses call, so no call
            // permission is needed; a null number is concatenated as "tel:null".
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getNode().getDianhua()));
            v.getContext().startActivity(dialIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
