/*
 * Keeps the contacts page's updating flag, the stored user's flag_of_updating and the home
 * contacts badge in step; bind must run first for the page and the stored user to change.
 */
package com.renlavik.cloudattendance.chat;

import com.renlavik.cloudattendance.activity.FriendsActivity;
import com.renlavik.cloudattendance.core.event.TipUpdateEvent;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import de.greenrobot.event.EventBus;

/**
 * 把通讯录"正在更新"标志与联系人页面、主页的联系人角标联动
 */
public class FriendsLinkManager {
    private FriendsActivity activity;

    /**
     * 页面显示时按用户的flag_of_updating显示或隐藏更新标志
     */
    public void bind(FriendsActivity friendsActivity) {
        activity = friendsActivity;
        User user = UserProviderHelper.getCurrentUser(friendsActivity);
        activity.setUpdatingFlagVisible(user != null && "true".equals(user.getFlag_of_updating()));
    }

    /**
     * 保存用户的更新标志，并通知主页的联系人角标
     */
    public void setUpdating(boolean updating) {
        // Without a bound page, only the event goes out. The flag is stored as "true" or "false",
        // the same text that bind compares against.
        if (activity != null) {
            User user = UserProviderHelper.getCurrentUser(activity);
            if (user != null) {
                user.setFlag_of_updating(String.valueOf(updating));
                UserProviderHelper.updateUser(activity, user);
            }
            activity.setUpdatingFlagVisible(updating);
        }
        // Posted on every call, whether a page is bound or not.
        EventBus.getDefault().post(new TipUpdateEvent(updating));
    }
}
