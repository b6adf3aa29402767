/*
 * Confirm button of the account logout dialog; each click builds a new logout task on the
 * more-settings activity, reached through the parent dialog listener, and runs it.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class AccountLogoutConfirmListener implements DialogInterface.OnClickListener {
    final AccountLogoutDialogListener parent;

    AccountLogoutConfirmListener(AccountLogoutDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AccountLogoutTask(parent.activity).execute();
    }
}
