/*
 * Opens FriendsSearchActivity on click, passing the type given at construction as the "type"
 * string extra; a null type is passed as a null extra.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

/**
 * 查询的点击事件
 */
class SearchClickListener implements
        View.OnClickListener {
    final FriendsAbstractActivity activity;
    private final String type;

    SearchClickListener(FriendsAbstractActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FriendsSearchActivity.class).putExtra("type", type));
    }
}
