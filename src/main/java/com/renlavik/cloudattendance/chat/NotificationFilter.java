/*
 * Decides which synced system messages get no notification-bar alert.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;

import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * 同步到的系统消息是否不需要通知栏提醒
 */
public class NotificationFilter {

    /**
     * Messages the signed-in user sent are stored but not announced.
     */
    public static boolean isFiltered(Context context, XiTongTuiJian message) {
        User user = UserProviderHelper.getCurrentUser(context);
        // True only when a user is signed in with a non-null id equal to the sender; with no
        // stored user, every message is announced.
        return user != null && user.getUserId() != null && user.getUserId().equals(message.getSender_id());
    }
}
