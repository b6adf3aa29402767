/*
 * Applies a successful rename. The new name goes into the groupName field, the title view and the
 * local group table, and into a RESULT_OK intent under "new_name".
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;

/**
 * 修改群名称成功：更新页面与本地群名，并把新名称返回给聊天页面
 */
class RenameSuccessListener implements Response.Listener {
    final GroupProfileChatInfoActivity activity;
    private final String newName;

    RenameSuccessListener(GroupProfileChatInfoActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void onResponse(Object response) {
        activity.dismissProgressDialog();
        activity.groupName = newName;
        ((TextView) activity.findViewById(R.id.group_name)).setText(newName);
        activity.groupDao.updateGroupName(activity, activity.groupId, newName);
        Intent data = new Intent();
        data.putExtra("new_name", newName);
        // The screen is not finished here, so the chat screen receives the result only when the
        // user leaves this screen.
        activity.setResult(Activity.RESULT_OK, data);
    }
}
