/*
 * When the logout view on the more-settings screen is tapped, asks the user to confirm leaving the
 * account in a light holo dialog; confirming passes control to the confirm listener, which runs
 * the logout task, while cancelling only closes the dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;

import com.renlavik.cloudattendance.R;

class AccountLogoutDialogListener implements View.OnClickListener {
    final SettingMoreActivity activity;

    AccountLogoutDialogListener(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both button listeners get this listener as their parent, which is how they reach the
        // activity.
        new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle("确定退出帐号？")
                .setPositiveButton(R.string.alert_dialog_ok, new AccountLogoutConfirmListener(this))
                .setNegativeButton(R.string.alert_dialog_cancel, new AccountLogoutCancelListener(this))
                .create().show();
    }
}
