/*
 * When the logout view on the settings screen is tapped, asks the user to confirm leaving the
 * account in a default-themed dialog; confirming runs the logout task and cancelling does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;

import com.renlavik.cloudattendance.R;

class LogoutDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("确定退出账号？")
                .setPositiveButton(R.string.alert_dialog_ok, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.alert_dialog_cancel, new LogoutCancelListener(this))
                .create().show();
    }
}
