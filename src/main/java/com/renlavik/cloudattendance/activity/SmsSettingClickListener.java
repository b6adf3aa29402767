/*
 * Opens the SMS settings screen through the activity's own openActivity helper whenever the bound
 * view on the more-settings screen is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class SmsSettingClickListener implements View.OnClickListener {
    final SettingMoreActivity activity;

    SmsSettingClickListener(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(SMSSettingActivity.class);
    }
}
