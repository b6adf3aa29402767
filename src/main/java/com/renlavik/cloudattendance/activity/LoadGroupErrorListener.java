/*
 * Serves as the local-save step of a group load, writing the fetched group and its members to the
 * database through GroupDao.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.renlavik.cloudattendance.database.GroupDao;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.listener.LocalProcessor;

/**
 * 从服务器加载的群及成员先存入本地，失败时以DBError交给请求的错误回调
 */
class LoadGroupErrorListener implements LocalProcessor<FriendGroup> {
    final GroupProfileChatInfoActivity activity;

    LoadGroupErrorListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void save2Local(Context context, FriendGroup group) throws DBError {
        // A null group is ignored, and any DBError from saveGroupWithFriends propagates out of
        // save2Local.
        if (group != null) {
            new GroupDao().saveGroupWithFriends(context, group);
        }
    }
}
