/*
 * Negative-button handler of the delete-record dialog: it does nothing, so the dialog closes and
 * the notice stays in the list.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class DeleteNoticeCancelListener implements DialogInterface.OnClickListener {
    final NoticeItemLongClickListener2 owner;

    DeleteNoticeCancelListener(NoticeItemLongClickListener2 owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) { }
}
