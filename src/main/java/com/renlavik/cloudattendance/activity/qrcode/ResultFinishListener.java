/*
 * Click listener that closes the QrFinderResultActivity it was built with, whichever view was
 * clicked.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.view.View;

class ResultFinishListener implements View.OnClickListener {
    final QrFinderResultActivity activity;

    ResultFinishListener(QrFinderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
