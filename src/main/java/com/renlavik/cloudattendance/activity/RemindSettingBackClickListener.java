/*
 * Back button handler for RemindSettingActivity that finishes the activity when clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class RemindSettingBackClickListener implements View.OnClickListener {
    final RemindSettingActivity activity;

    RemindSettingBackClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
