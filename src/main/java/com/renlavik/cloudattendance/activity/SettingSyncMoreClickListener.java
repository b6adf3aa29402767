/*
 * Starts a sync from the more-settings screen on each tap, using a new sync manager built with the
 * activity's context and the number 4113, then calling its no-argument sync.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.chat.sync.SyncManager;

class SettingSyncMoreClickListener implements View.OnClickListener {
    final SettingMoreActivity activity;

    SettingSyncMoreClickListener(SettingMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SyncManager manager2 = new SyncManager(activity.getContext(),
                4113);
        manager2.sync();
    }
}
