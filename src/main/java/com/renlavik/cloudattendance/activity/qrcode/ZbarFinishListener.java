/*
 * Click listener that finishes the ZbarActivity it was built with, whichever view was clicked.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.view.View;

class ZbarFinishListener implements View.OnClickListener {
    final ZbarActivity activity;

    ZbarFinishListener(ZbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
