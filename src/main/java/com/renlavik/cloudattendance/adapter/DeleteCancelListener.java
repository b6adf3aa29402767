/*
 * Negative-button handler for the delete dialog; it does nothing, so pressing it only closes the
 * dialog.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener listener;

    DeleteCancelListener(DeleteLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
