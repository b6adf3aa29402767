/*
 * Opens the favorites screen from the settings activity with an explicit intent whenever the bound
 * view is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class FavoritesClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FavoritesClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FavoritesActivity.class));
    }
}
