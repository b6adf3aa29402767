/*
 * Click listener that closes the GifActivity it was built with by calling finish on it.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

class GifCloseListener implements View.OnClickListener {

    final GifActivity activity;

    GifCloseListener(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
