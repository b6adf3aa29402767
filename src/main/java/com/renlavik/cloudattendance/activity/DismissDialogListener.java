/*
 * Dialog button handler that only dismisses the dialog it belongs to; it does nothing with
 * CommonWebActivity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CommonWebActivity activity;

    DismissDialogListener(CommonWebActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
