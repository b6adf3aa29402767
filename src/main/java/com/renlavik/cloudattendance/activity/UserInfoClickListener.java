/*
 * Opens the user info screen from settings, putting the text of the bottom_tab_4 string resource
 * into the preview extra first.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class UserInfoClickListener implements View.OnClickListener {
    final SettingActivity activity;

    UserInfoClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        // The string is looked up at click time, so it follows the current locale.
        intent.putExtra("preview", activity.getString(R.string.bottom_tab_4));
        activity.startActivity(intent);
    }
}
