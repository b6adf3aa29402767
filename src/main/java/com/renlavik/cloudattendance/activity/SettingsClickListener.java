/*
 * Opens NavigateActivity in settings mode on each click, through AboutActivity's openActivity.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.entity.User;

/**
 * 设置的点击事件
 */
class SettingsClickListener implements
        View.OnClickListener {
    final AboutActivity activity;
    private final User user;

    SettingsClickListener(AboutActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    public void onClick(View paramAnonymousView) {
        Bundle localBundle = new Bundle();
        // The "type" key is added only when a user was supplied, so a null user leaves it absent.
        if (this.user != null)
            localBundle.putString("type", this.user.getType());
        // isSetting is always true from this listener.
        localBundle.putBoolean("isSetting", true);
        activity.openActivity(NavigateActivity.class, localBundle);
    }
}
