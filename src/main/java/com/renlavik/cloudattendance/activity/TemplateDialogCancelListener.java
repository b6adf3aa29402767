/*
 * Handles the detail dialog's close button by calling the template activity's closeDialog; the
 * dismiss listener calls the same method.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class TemplateDialogCancelListener implements DialogInterface.OnClickListener {
    final TemplateContentListener listener;

    TemplateDialogCancelListener(TemplateContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.closeDialog();
    }
}
