/*
 * Calls the template activity's closeDialog whenever the detail dialog is dismissed, including
 * after a button press. closeDialog can therefore run more than once for one dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class TemplateDialogDismissListener implements DialogInterface.OnDismissListener {
    final TemplateContentListener listener;

    TemplateDialogDismissListener(TemplateContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.activity.closeDialog();
    }
}
