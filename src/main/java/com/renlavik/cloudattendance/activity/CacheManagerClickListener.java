/*
 * Opens the cache manager screen from the settings activity with an explicit intent whenever the
 * bound view is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class CacheManagerClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CacheManagerClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CacheManagerActivity.class));
    }
}
