/*
 * When the cache view on the settings screen is tapped, opens a prompt asking whether to clear
 * image and sound files, using the default dialog theme.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;

import com.renlavik.cloudattendance.R;

class CacheClearDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    CacheClearDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button acts, clearing the image loader's disk cache; the cancel
        // listener does nothing.
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("要清除图片和声音文件吗？")
                .setPositiveButton(R.string.alert_dialog_ok,
                        new CacheClearConfirmListener(this))
                .setNegativeButton(R.string.alert_dialog_cancel,
                        new CacheClearCancelListener(this))
                .create().show();
    }
}
