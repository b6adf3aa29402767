/*
 * Starts a sync from the settings screen on each tap: builds a new sync manager from the
 * activity's context and passes that same context again to sync.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.chat.sync.SyncManager;

class SettingSyncClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSyncClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SyncManager mSyncManager = new SyncManager(activity.getContext());
        mSyncManager.sync(activity.getContext());
    }
}
