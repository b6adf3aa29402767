/*
 * Click handler that forwards any click on its view to AboutActivity.showDetails and keeps no
 * state of its own.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showDetails();
    }
}
