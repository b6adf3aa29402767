/*
 * Picks the unread count shown on one chat-list row, taking it from the system-recommend or
 * message table depending on the row's message type and on whether it is a group or a one-to-one
 * chat.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;
import android.text.TextUtils;

import com.renlavik.cloudattendance.database.MessageDao;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 会话列表一行的未读角标文字：没有未读时为空串，超过99为"99+"
 */
public class MessagePreviewBuilder {

    public String build(Context context, SystemRecommendDao chatDao, MessageDao messageDao, MessageLatest latest) {
        String type = latest.getCOLUMN_MSG_TYPE();
        // Displayable system types return the DAO's count text as is, without the empty or 99+
        // shaping below. Types 7 and 18 are counted per sender, all other types over the whole
        // type.
        if (MessageTypes.isDisplayableType(type)) {
            if ("7".equals(type) || "18".equals(type)) {
                return chatDao.countNewByTypeAndSender(context, type, latest.getCOLUMN_SENDER_ID());
            }
            return chatDao.countNewByType(context, type);
        }
        String count;
        // Group rows count by group id with flag "1". One-to-one rows count by the other side's id
        // with flag "0": the sender when the latest message came in, the receiver otherwise.
        if (!TextUtils.isEmpty(latest.getCOLUMN_GROUP_ID())) {
            count = messageDao.getUnreadCount(context, latest.getCOLUMN_GROUP_ID(), "1");
        } else if ("1".equals(latest.getCOLUMN_MSG_ISCOMING())) {
            count = messageDao.getUnreadCount(context, latest.getCOLUMN_SENDER_ID(), "0");
        } else {
            count = messageDao.getUnreadCount(context, latest.getCOLUMN_RECEIVER_ID(), "0");
        }
        // For example, "150" gives "99+", "5" gives "5", and 0 or below gives an empty string.
        int n = DateUtil.toInt(count);
        if (n <= 0) {
            return "";
        }
        return n > 99 ? "99+" : String.valueOf(n);
    }
}
