/*
 * Confirm button of the settings logout dialog; each click starts a new logout task on the
 * settings activity, reached through the parent listener.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutDialogListener parent;

    LogoutConfirmListener(LogoutDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LogoutTask(parent.activity).execute();
    }
}
