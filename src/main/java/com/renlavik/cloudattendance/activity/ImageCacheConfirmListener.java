/*
 * Confirm button of the image-cache dialog: clears the disk cache of the image loader handed over
 * by the dialog listener, not one reached through the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageCacheConfirmListener implements DialogInterface.OnClickListener {
    final ImageCacheDialogListener parent;
    private final ImageLoader imageLoader;

    ImageCacheConfirmListener(ImageCacheDialogListener parent, ImageLoader imageLoader) {
        this.parent = parent;
        this.imageLoader = imageLoader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the disk cache is cleared; images in the loader's memory cache remain.
        imageLoader.clearDiskCache();
    }
}
