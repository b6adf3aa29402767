/*
 * Tells whether a recommendation or notice is already in the system-recommend table before it is
 * stored, by counting matching rows; any count above zero means duplicate.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.SystemRecommendDao;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 入库前检查推荐/通知消息是否已经保存过
 */
public class DuplicateMessageChecker {

    /**
     * 有message_id时按message_id和类型判断；没有时（推送的通知）按内容、时间和类型判断
     */
    public static boolean isDuplicate(Context context, XiTongTuiJian recommend) {
        String sql;
        String[] args;
        // A message id identifies the row together with its type; without one, content, creation
        // time and type must all match, so two identical notices with the same time count as one.
        if (!TextUtils.isEmpty(recommend.getMessage_id())) {
            sql = "select count(*) from " + SystemRecommendDao.TABLE_NAME + " where message_id=? and message_type=?";
            args = new String[]{recommend.getMessage_id(), DateUtil.nullToEmpty(recommend.getMessage_type())};
        } else {
            sql = "select count(*) from " + SystemRecommendDao.TABLE_NAME + " where content=? and created_at=? and message_type=?";
            args = new String[]{DateUtil.nullToEmpty(recommend.getContent()), DateUtil.nullToEmpty(recommend.getCreated_at()),
                    DateUtil.nullToEmpty(recommend.getMessage_type())};
        }
        Cursor cursor = null;
        try {
            cursor = AppDbo.getInstance(context).getWritableDatabase().rawQuery(sql, args);
            // count(*) yields a single row, and moveToFirst returns false on an empty cursor, so
            // the method answers false rather than reading nothing. The finally block closes the
            // cursor on every return and on any thrown error.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
