/*
 * Local processing step of an HTTP call. It saves the returned group, together with its friends,
 * to the local database.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.text.TextUtils;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.entity.FriendGroup;

/**
 * 保存群组到本地数据库
 *
 */
class GroupTreeSaveGroupProcessor implements LocalProcessor {
    final GroupTreeActivity activity;

    GroupTreeSaveGroupProcessor(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void save2Local(Context c, Object response) {
        // The response is cast to FriendGroup without a check, and this cast sits outside the try
        // block.
        saveGroup(c, (FriendGroup) response);
    }

    public void saveGroup(Context c, FriendGroup group) {
        try {
            GroupDao database = new GroupDao();
            // Groups with a null or empty id are skipped. Database errors are printed and
            // swallowed.
            if (!TextUtils.isEmpty(group.getGroupId())) {
                database.saveGroupWithFriends(c, group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
