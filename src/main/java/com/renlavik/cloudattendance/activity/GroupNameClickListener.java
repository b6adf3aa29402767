/*
 * Opens the rename screen for this group, passes it the current id and name, and waits for its
 * result under RENAME_REQUEST_CODE.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

/**
 * 群名称一行：打开修改群名称页面
 */
class GroupNameClickListener implements View.OnClickListener {
    final GroupProfileChatInfoActivity activity;

    GroupNameClickListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * RenameGroupActivity finishes with result code 0, the RENAME_REQUEST_CODE onActivityResult
     * matches.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RenameGroupActivity.class);
        intent.putExtra("group_id", activity.groupId);
        // RenameSuccessListener updates groupName after a successful rename, so a second rename
        // starts from the new name.
        intent.putExtra("group_name", activity.groupName);
        activity.startActivityForResult(intent, GroupProfileChatInfoActivity.RENAME_REQUEST_CODE);
    }
}
