/*
 * Dialog button listener that finishes the ZbarActivity it was built with, whichever button was
 * pressed.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.DialogInterface;

class ZbarDialogClickListener implements DialogInterface.OnClickListener {
    final ZbarActivity activity;

    ZbarDialogClickListener(ZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
