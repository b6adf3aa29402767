/*
 * Handles the cancel button of the delete-record dialog and does nothing itself, because pressing
 * an AlertDialog button already dismisses the dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class DeleteRecordCancelListener implements DialogInterface.OnClickListener {

    final TeacherRecommandLongClickListener parent;

    DeleteRecordCancelListener(TeacherRecommandLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
