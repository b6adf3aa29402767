/*
 * Drives a two-step chain after members are added. The first reply starts a reload of the group's
 * members, the reloaded group is stored through save2Local, and the second reply finishes the
 * picker with a result. The same errorListener covers both requests.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.renlavik.cloudattendance.api.GroupNetworkApi;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.listener.LocalProcessor;

/**
 * 成员加入群后，重新拉取群成员存入本地，再把结果返回给群设置页面
 */
class GroupTreeSendSuccessListener implements Response.Listener, LocalProcessor<FriendGroup> {
    final GroupTreeActivity activity;
    private final String groupId;
    private final SelectInfo selectInfo;
    private final Response.ErrorListener errorListener;
    /**
     * This flag is set on the first reply, so one instance handles exactly one add; a reused
     * instance would skip the reload.
     */
    private boolean membersReloaded = false;

    GroupTreeSendSuccessListener(GroupTreeActivity activity, String groupId, SelectInfo selectInfo,
                                 Response.ErrorListener errorListener) {
        this.activity = activity;
        this.groupId = groupId;
        this.selectInfo = selectInfo;
        this.errorListener = errorListener;
    }

    /**
     * The first reply is the add itself; the second is the member reload this listener starts.
     */
    @Override
    public void onResponse(Object response) {
        if (!membersReloaded) {
            membersReloaded = true;
            GroupNetworkApi.GroupApi.loadGroupMembers(activity, groupId, this, errorListener, this);
            return;
        }
        activity.dismissProgress();
        // With three receivers chosen, getReceiverNum gives 3 and the toast reads "已添加3人".
        activity.showToast("已添加" + selectInfo.getReceiverNum() + "人");
        Intent data = new Intent();
        data.putExtra("state", "true");
        data.putExtra("group_id", groupId);
        // The settings screen started this picker for STATE_REQUEST_CODE and gets the same value
        // back as the result code.
        activity.setResult(GroupProfileChatInfoActivity.STATE_REQUEST_CODE, data);
        activity.finish();
    }

    @Override
    public void save2Local(Context context, FriendGroup group) throws DBError {
        // A null group is skipped. A DBError from saveGroupWithFriends propagates to the caller.
        if (group != null) {
            new GroupDao().saveGroupWithFriends(context, group);
        }
    }
}
