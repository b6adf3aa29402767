/*
 * Confirm button of the cache-clear dialog: reaches the settings activity through the parent
 * listener and clears that activity's image loader disk cache.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class CacheClearConfirmListener implements DialogInterface.OnClickListener {
    final CacheClearDialogListener parent;

    CacheClearConfirmListener(CacheClearDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.imageLoader.clearDiskCache();
    }
}
