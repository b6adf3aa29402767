/*
 * Click handler that closes CommonWebActivity by calling finish on it, whatever view was clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CommonWebActivity activity;

    CloseClickListener(CommonWebActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
