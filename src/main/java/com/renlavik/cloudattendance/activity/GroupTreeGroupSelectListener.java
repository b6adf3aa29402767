/*
 * Receives the selected class group from a Volley request and routes it. A pending forward message
 * is forwarded or sent to the group. A pending share message opens the group chat carrying it.
 * Otherwise a plain group chat opens. forwardMessage is checked before shareMessage, and the
 * selection screen closes through activity.self after every branch.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 选中班级后执行的操作：转发消息或直接进入群聊
 *
 */
class GroupTreeGroupSelectListener implements Response.Listener<FriendGroup> {

    final GroupTreeActivity activity;

    GroupTreeGroupSelectListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FriendGroup group) {
        openGroupChat(group);
    }

    public void openGroupChat(FriendGroup group) {
        activity.hideProgress();
        if (activity.forwardMessage != null) {
            int type = DateUtil.toInt(activity.forwardMessage
                    .getCOLUMN_MSG_TYPE());
            // Types 5 and 11 get their audio field set to "5" before forwardToGroup is called with
            // no user id. Type 12 is forwarded unchanged. Any other type goes to sendToGroup.
            switch (type) {
                case 5:
                case 11:
                    activity.forwardMessage
                            .setCOLUMN_MSG_AUDIO("5");
                    activity.forwardToGroup(null, group.getGroupId());
                    break;
                case 12:
                    activity.forwardToGroup(null, group.getGroupId());
                    break;
                default:
                    activity.sendToGroup(group.getGroupId());
            }

        } else if (activity.shareMessage != null) {
            Intent intent = new Intent(activity,
                    ChatDetailActivity.class);
            intent.putExtra("group_id", group.getGroupId());
            intent.putExtra("photo_share_msg",
                    activity.shareMessage);
            activity.startActivity(intent);

        } else {
            activity.startActivity(
                    new Intent(activity, ChatDetailActivity.class)
                            .putExtra("group_id", group
                                    .getGroupId()));
        }
        activity.self.finish();
    }

}
