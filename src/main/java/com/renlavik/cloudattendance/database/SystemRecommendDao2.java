/*
 * Stores system recommendation messages in the SQLite table t_xitongtuijian_log through AppDbo and
 * reads them back as a Group of XiTongTuiJian. Rows are written by insertLog, or by replaceLog,
 * which first removes rows with the same message_id. queryPage builds a paged, newest-first query
 * for one subject type and hands the row maps to toGroup. markAllRead, delete and
 * deleteByMessageId change or remove rows by message_id, id or subject type. Every public method
 * gets the AppDbo instance from the Context passed to it and keeps no state between calls.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.SelectInfo;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;

import java.util.List;

public class SystemRecommendDao2 {
    private Context context;
    public static final String TABLE_NAME = "t_xitongtuijian_log";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SUBJECT = "subject";
    private static final String COLUMN_SUBJECT_TYPE = "subjecttype";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_PICTURE = "picture";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_CREATED_AT = "created_at";
    private static final String COLUMN_IS_READ = "isread";
    private static final String COLUMN_RECEIVE_NAME = "receivename";
    private static final String COLUMN_URL_FUJIAN = "urlfujian";
    private static final String COLUMN_MESSAGE_ID = "message_id";
    private static final String COLUMN_MESSAGE_SOURCE = "message_source";
    private static final String COLUMN_SELECT_INFO = "select_info";
    private static final String COLUMN_IS_ALL_READ = "is_all_read";
    /**
     * subject, subjecttype and content are declared not null, so every inserted row needs values
     * for them; id is assigned by SQLite on insert.
     */
    public static final String CREATE_TABLE_SQL = "create table "
            + TABLE_NAME
            + " ("
            + COLUMN_ID
            + " integer primary key autoincrement, "
            + COLUMN_SUBJECT
            + " text not null, "
            + COLUMN_SUBJECT_TYPE
            + " text not null, "
            + COLUMN_CONTENT
            + " text not null, "
            + COLUMN_MESSAGE_ID
            + " text , "
            + COLUMN_MESSAGE_SOURCE
            + " text , "
            + COLUMN_PICTURE
            + " text,"
            + COLUMN_URL
            + " text,"
            + COLUMN_CREATED_AT
            + " timestamp,"
            + COLUMN_URL_FUJIAN
            + " Integer,"
            + COLUMN_SELECT_INFO 
            + " text,"
            + COLUMN_IS_ALL_READ + " Integer, text,"
            + COLUMN_RECEIVE_NAME + " text,"
            + COLUMN_IS_READ + " Integer);";
    protected SharedPreferences preferences;


    public SystemRecommendDao2() {
        super();
    }

    public SystemRecommendDao2(Context context) {
        super();
        this.context = context;
    }

    public SystemRecommendDao2(Context context, SharedPreferences pre) {
        super();
        this.context = context;
        this.preferences = pre;
    }

    /**
     * Turns query rows into XiTongTuiJian objects, one per row in query order, casting each column
     * value to String. isread is parsed into is_new, and is_all_read becomes true only when it
     * parses to 1, so 0 or any other number gives false. select_info is parsed from JSON into a
     * SelectInfo. An empty list yields an empty Group; any exception is printed and rethrown, so
     * the caller never gets a partial result.
     */
    private Group<XiTongTuiJian> toGroup(List<ArrayMap> query) throws DataParseError {
        Group<XiTongTuiJian> messages = new Group<XiTongTuiJian>();
        try {
            for (ArrayMap rs : query) {
                XiTongTuiJian m = new XiTongTuiJian();
                m.setId((String) rs.get(COLUMN_ID));
                m.setSubject((String) rs.get(COLUMN_SUBJECT));
                m.setMessage_type((String) rs.get(COLUMN_SUBJECT_TYPE));
                m.setContent((String) rs.get(COLUMN_CONTENT));
                m.setImage_url((String) rs.get(COLUMN_PICTURE));
                m.setContent_url((String) rs.get(COLUMN_URL));
                m.setCreated_at((String) rs.get(COLUMN_CREATED_AT));
                m.setIs_new(DateUtil.parseInt((String) rs.get(COLUMN_IS_READ)));
                m.setSender_id((String) rs.get(COLUMN_RECEIVE_NAME));
                m.setMessage_id((String) rs.get(COLUMN_MESSAGE_ID));
                m.setMessage_sourse((String) rs.get(COLUMN_MESSAGE_SOURCE));
                m.setSelect_info(GsonUtil.fromJson((String) rs.get(COLUMN_SELECT_INFO),SelectInfo.class));
                m.setIs_all_read(DateUtil.parseInt((String) rs.get(COLUMN_IS_ALL_READ)) == 1 );
                messages.add(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return messages;
    }

    private String createTableSql() {
        return SystemRecommendDao2.CREATE_TABLE_SQL;
    }

    /**
     * Inserts one row and returns the value from AppDbo.sqlInsert. subject, subjecttype and
     * created_at are stored as given; content, receivename, message_id and message_sourse go
     * through DateUtil.toSafeString first, and select_info is stored as its JSON text. picture,
     * url, urlfujian, isread and is_all_read are not written. Exceptions are printed and rethrown.
     */
    public long insertLog(Context context, String subject, String subjecttype, String content,
                          String receivename, String created_at, String message_id, String message_sourse,SelectInfo select_info) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_SUBJECT, subject);
            cv.put(COLUMN_SUBJECT_TYPE, subjecttype);
            cv.put(COLUMN_CONTENT, DateUtil.toSafeString(content));
            cv.put(COLUMN_CREATED_AT, created_at);
            cv.put(COLUMN_RECEIVE_NAME, DateUtil.toSafeString(receivename));
            cv.put(COLUMN_MESSAGE_ID, DateUtil.toSafeString(message_id));
            cv.put(COLUMN_MESSAGE_SOURCE, DateUtil.toSafeString(message_sourse));
            cv.put(COLUMN_SELECT_INFO, GsonUtil.toJson(select_info));
            return AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 系统提醒查询
     */
    public Group<XiTongTuiJian> queryPage(Context context, String subjecttype, int skip, int max)
            throws DataParseError {
        // Selects rows whose subjecttype equals the argument, newest created_at first. The value
        // is placed in the SQL text with each single quote doubled, so a'b becomes 'a''b' and
        // stays one string literal. A null argument becomes the text null through String.valueOf.
        try {
            String sql = "select * from " + TABLE_NAME + " where "
                    + COLUMN_SUBJECT_TYPE + "='" + String.valueOf(subjecttype).replace("'", "''") + "' " + " order by "
                    + COLUMN_CREATED_AT + " desc";
            // SQLite reads limit a,b as offset a and count b, so skip 20 and max 10 return the
            // 21st to 30th rows of the sorted result.
            sql += " limit " + skip + "," + max;
            List<ArrayMap> query = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            return toGroup(query);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * With a null message, deletes every row of the given subject type; otherwise deletes the row
     * whose id equals message.getId(). Returns true whenever no exception occurs, even if no row
     * matched, and returns false after printing an exception.
     */
    public boolean delete(Context context, XiTongTuiJian message, String type) {
        try {

            if (message == null) {
                AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                        COLUMN_SUBJECT_TYPE + "=?", new String[] {String.valueOf(type)});
            } else {
                AppDbo.getInstance(context).sqlDelete(TABLE_NAME, COLUMN_ID + "=?", new String[] {String.valueOf(message.getId())});
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets is_all_read to 1 on every row with this message_id. Returns true only when the update
     * reports at least one changed row; zero rows or an exception give false.
     */
    public boolean markAllRead(Context context, String messageId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_IS_ALL_READ, 1);

            long count = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, COLUMN_MESSAGE_ID + "=?", new String[] {messageId});

            if (count <= 0) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 系统提醒替换
     */
    public long replaceLog(Context context, String subject, String subjecttype, String content,
                           String receivename, String created_at, String message_id, String message_sourse,SelectInfo select_info) {
        // Replaces a message by message_id. It builds the same values as insertLog, deletes any
        // rows that already hold that message_id, then inserts one new row and returns the
        // sqlInsert result. The new row gets a fresh id and no isread or is_all_read value, so a
        // mark set earlier by markAllRead does not carry over. Exceptions are printed and
        // rethrown.
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_SUBJECT, subject);
            cv.put(COLUMN_SUBJECT_TYPE, subjecttype);
            cv.put(COLUMN_CONTENT, DateUtil.toSafeString(content));
            cv.put(COLUMN_CREATED_AT, created_at);
            cv.put(COLUMN_RECEIVE_NAME, DateUtil.toSafeString(receivename));
            cv.put(COLUMN_MESSAGE_ID, DateUtil.toSafeString(message_id));
            cv.put(COLUMN_MESSAGE_SOURCE, DateUtil.toSafeString(message_sourse));
            cv.put(COLUMN_SELECT_INFO, GsonUtil.toJson(select_info));

            // The lookup uses the same toSafeString value as the delete and the insert, so all
            // three match the same message_id.
            String sql = "select " + COLUMN_MESSAGE_ID + " from " + TABLE_NAME + " where "
                    + COLUMN_MESSAGE_ID + "='" + String.valueOf(DateUtil.toSafeString(message_id)).replace("'", "''") + "'";
            List<ArrayMap> query = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            if (query != null && query.size() > 0) {
                long count = AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                        COLUMN_MESSAGE_ID + "=?", new String[] {DateUtil.toSafeString(message_id)});
            }
            return AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * 根据messageid 删除数据条目
     */
    public boolean deleteByMessageId(Context context, String messageId) {
        // Deletes every row with this message_id after passing it through DateUtil.toSafeString.
        // Returns true only when at least one row was deleted; zero rows or an exception give
        // false.
        try {

            long l = AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                    COLUMN_MESSAGE_ID + "=?", new String[] {DateUtil.toSafeString(messageId)});

            if (l <= 0) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


}
