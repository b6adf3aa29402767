/*
 * Cancel button of the settings logout dialog; it does nothing, so no logout task starts and the
 * dialog simply closes.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutDialogListener parent;

    LogoutCancelListener(LogoutDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
