/*
 * Opens FriendsJiaoShiZuActivity on each click, using a plain Intent with no extras; the listener
 * keeps only the launching activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class JiaoShiZuClickListener implements
        View.OnClickListener {
    final FriendsActivity activity;

    JiaoShiZuClickListener(FriendsActivity paramClass) {
        this.activity = paramClass;
    }

    public void onClick(View paramClass) {
        activity.startActivity(new Intent(activity,
                FriendsJiaoShiZuActivity.class));
    }
}
