/*
 * Dialog cancel listener that finishes the ZbarActivity it was built with, so cancelling the
 * dialog also leaves that screen.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.DialogInterface;

class ZbarCancelListener implements DialogInterface.OnCancelListener {
    final ZbarActivity activity;

    ZbarCancelListener(ZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
