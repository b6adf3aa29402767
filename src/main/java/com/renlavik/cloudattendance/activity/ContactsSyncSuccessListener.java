/*
 * Runs when a contacts update request succeeds, with an empty Void payload. It logs the finish
 * time, closes the progress dialog and starts a SyncManager sync. It then clears the updating flag
 * on both the screen and its friendsManager, refreshes the contact cache and shows a success
 * toast. Last, it reloads the friend tree data and starts a FriendsNodeLoadTask to redraw the
 * list.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

class ContactsSyncSuccessListener implements
        Response.Listener<Void> {
    final FriendsActivity activity;

    ContactsSyncSuccessListener(FriendsActivity friendsActivity) {
        this.activity = friendsActivity;
    }

    @Override
    public void onResponse(Void paramVoid) {
        Logger.logInfo("更新通讯录完毕，结束时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        DialogHelper.getInstance().dismissProgress();
        new SyncManager(activity.getApplicationContext()).sync();
        activity.setUpdatingFlagVisible(false);
        activity.friendsManager.setUpdating(false);
        ContactApi.updateContactCache(activity, null, null);
        Toast.makeText(activity, R.string.update_contacts_success_tip, Toast.LENGTH_LONG).show();
        FriendTreeManager.getInstance().loadAllData(activity.getApplicationContext());
        // With clearSelection true, every section's chosen count, hidden flag and check state are
        // reset. A single resulting section is opened directly.
        new FriendsNodeLoadTask(activity, true, null).execute();
    }
}
