/*
 * Persists a friend fetched from the server into the local friend table through FriendDao.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;

class FriendSaveProcessor implements LocalProcessor {
    final TeacherRecommandClickListener recommand;

    FriendSaveProcessor(TeacherRecommandClickListener recommand) {
        this.recommand = recommand;
    }

    @Override
    public void save2Local(Context context, Object obj) throws DBError {
        Friend friend = (Friend) obj;
        saveFriend(context, friend);
    }

    public void saveFriend(Context context, Friend friend) throws DBError {
        try {
            // Any failure while inserting, including a failure creating the DAO, is rethrown
            // wrapped in DBError.
            FriendDao database = new FriendDao();
            // The insert uses the recommendation screen's context, not the context passed in.
            database.insertFriend(recommand.teacherRecommand.getContext(), friend);
        } catch (Exception e) {
            throw new DBError(e);
        }
    }
}
