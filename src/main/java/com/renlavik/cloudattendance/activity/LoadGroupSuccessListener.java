package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.FriendGroup;

/**
 * 服务器群成员加载完成（已存入本地）：按本地数据显示成员和开关
 */
class LoadGroupSuccessListener implements Response.Listener {
    final GroupProfileChatInfoActivity activity;

    LoadGroupSuccessListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * friendGroup is set first, so loadGroupInfo does not ask the server again when the reply
     * held no member rows.
     */
    @Override
    public void onResponse(Object response) {
        activity.dismissProgressDialog();
        if (response instanceof FriendGroup) {
            activity.friendGroup = (FriendGroup) response;
        }
        if (activity.friendGroup == null) {
            activity.showToast("没有找到群成员");
            return;
        }
        activity.loadGroupInfo();
    }
}
