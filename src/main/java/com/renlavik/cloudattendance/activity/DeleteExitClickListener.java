/*
 * Handles the delete-and-exit button of GroupProfileChatInfoActivity in two steps. The view click
 * shows a confirm dialog whose wording depends on whether the current user created the group, and
 * the dialog's positive button (this same object) calls exitOrDisbandGroup.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;
import android.view.View;

import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * 删除并退出：确认后群主解散群，群员退出群
 */
class DeleteExitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final GroupProfileChatInfoActivity activity;

    DeleteExitClickListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without group data the creator is unknown, so nothing is asked.
        if (activity.friendGroup == null) {
            activity.showToast("正在加载群信息，请稍候");
            return;
        }
        // Compares the user id with the group's creator id; the result only changes the question,
        // because exitOrDisbandGroup receives no flag.
        boolean creator = UserProviderHelper.getCurrentUser(activity).getUserId()
                .equals(activity.friendGroup.getCreatorId());
        activity.showConfirmDialog("提示", creator ? "确定解散该群吗？" : "确定退出该群吗？", this, null, null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitOrDisbandGroup();
    }
}
