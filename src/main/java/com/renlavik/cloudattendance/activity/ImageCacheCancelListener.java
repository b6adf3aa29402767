/*
 * Cancel button of the image-cache dialog on the more-settings screen; it performs no action,
 * leaving the cache untouched.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class ImageCacheCancelListener implements DialogInterface.OnClickListener {
    final ImageCacheDialogListener parent;

    ImageCacheCancelListener(ImageCacheDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
