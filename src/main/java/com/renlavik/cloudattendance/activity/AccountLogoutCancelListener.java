/*
 * Cancel button of the account logout dialog on the more-settings screen; the click does nothing,
 * so no logout task starts and the dialog just closes.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class AccountLogoutCancelListener implements DialogInterface.OnClickListener {
    final AccountLogoutDialogListener parent;

    AccountLogoutCancelListener(AccountLogoutDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
