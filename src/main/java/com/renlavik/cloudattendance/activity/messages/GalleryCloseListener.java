/*
 * Click listener that closes the GalleryActivity it was built with by calling finish on it.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

class GalleryCloseListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryCloseListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
