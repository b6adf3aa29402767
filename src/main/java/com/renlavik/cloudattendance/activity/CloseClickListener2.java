package com.renlavik.cloudattendance.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final SettingMoreActivity activity;

    CloseClickListener2(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to whichever screen opened this one.
        activity.finish();
    }
}
