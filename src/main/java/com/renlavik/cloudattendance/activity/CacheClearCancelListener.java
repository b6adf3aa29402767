/*
 * Cancel button of the cache-clear dialog on the settings screen; the click does nothing, so the
 * cache stays as it is and the dialog closes.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class CacheClearCancelListener implements DialogInterface.OnClickListener {
    final CacheClearDialogListener parent;

    CacheClearCancelListener(CacheClearDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
