/*
 * Opens the about screen on top of the more-settings activity with an explicit intent whenever the
 * bound view is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener2 implements View.OnClickListener {
    final SettingMoreActivity activity;

    AboutClickListener2(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
