/*
 * Opens the more-settings screen from the main settings activity with an explicit intent whenever
 * the bound view is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class SettingMoreClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingMoreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SettingMoreActivity.class));
    }
}
