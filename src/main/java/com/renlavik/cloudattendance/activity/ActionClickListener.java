/*
 * Tap handler on the more-settings screen that asks the activity to show its role-switch picker.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final SettingMoreActivity activity;

    ActionClickListener(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoleSwitch();
    }
}
