/*
 * Opens the reminder settings screen from the more-settings activity with an explicit intent
 * whenever the bound view is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class RemindSettingClickListener implements View.OnClickListener {
    final SettingMoreActivity activity;

    RemindSettingClickListener(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RemindSettingActivity.class));
    }
}
