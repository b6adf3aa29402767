/*
 * Looks up chat-list contacts in the local friend store by user id, passing each call straight to
 * the one FriendDao that each instance holds.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;

import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;

/**
 * 会话列表查找联系人
 */
public class ContactDao {
    private final FriendDao friendDao = new FriendDao();

    public Friend findContact(Context context, String userId) {
        return friendDao.getFriendById(context, userId);
    }

    /**
     * 本地没有该联系人时返回空串
     */
    public String getContactName(Context context, String userId) {
        return friendDao.getRealNameById(context, userId);
    }
}
