/*
 * Success callback for a group rename request. It hides the progress, shows the server message and
 * writes the new name to the local group table. It then returns the group id and new name as
 * result data before finishing. Any exception along the way only hides the progress and leaves the
 * screen open.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.entity.CodeMessage;

class RenameGroupResponseListener implements Response.Listener {
    final RenameGroupActivity activity;
    private final String newName;

    RenameGroupResponseListener(RenameGroupActivity activity, String name) {
        this.activity = activity;
        this.newName = name;
    }

    public void onRenameSuccess(CodeMessage response) {
        try {
            this.activity.dismissProgress();
            this.activity.showToast(response.getMessage());
            Intent data = new Intent(this.activity,
                    GroupProfileChatInfoActivity.class);
            data.putExtra("groupId", this.activity.groupId);
            data.putExtra("new_name", this.newName);

            new GroupDao().updateGroupName(this.activity.getContext(), this.activity.groupId, this.newName);

            // The result code is RESULT_CANCELED even on success, so the caller must read the
            // "groupId" and "new_name" extras rather than test for RESULT_OK.
            this.activity.setResult(Activity.RESULT_CANCELED, data);
            this.activity.finish();
        } catch (Exception e) {
            this.activity.dismissProgress();
        }
    }

    @Override
    public void onResponse(Object response) {
        onRenameSuccess((CodeMessage) response);
    }

}
