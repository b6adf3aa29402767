/*
 * Confirm button of the file-deletion warning in the cache manager; it starts a delete task on the
 * activity's list of selected files.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final DeleteTouchListener parent;

    ClearConfirmListener(DeleteTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new CacheDeleteTask(parent.activity).execute(parent.activity.selectedFiles);
    }
}
