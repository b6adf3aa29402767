/*
 * Stores, counts, updates and deletes the rows of the t_xitongtuijian table through AppDbo. Items
 * come in through insertRecommend or saveGroup, or from a chat Message through insertMessage,
 * always with is_new=1 and is_read=0. The count methods read is_new to build badge numbers, and
 * the mark methods clear is_new or set is_read and is_sign. The delete methods remove rows here
 * and the matching entries in t_latest_msg. Many queries treat types 6 and 12 as one type, and 7
 * and 18 as another. Rows read back are turned into XiTongTuiJian objects by toMessageGroup.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renlavik.cloudattendance.chat.DuplicateMessageChecker;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SignedItem;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.PushMessageParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each database call gets its handle from AppDbo.getInstance with a context, so an instance of
 * this DAO holds no connection of its own.
 */
public class SystemRecommendDao {
    public static final String TABLE_NAME = "t_xitongtuijian";
    /**
     * Set once by the constructor and used by saveGroup and deleteSignedItems; the other public
     * methods use the Context passed to them instead.
     */
    private Context context;
    private SignedItemDao messageTable;

    public SystemRecommendDao(Context context) {
        this.context = context;
    }

    private static final String ID_COLUMN = "id";
    private static final String SUBJECT_COLUMN = "subject";
    private static final String MESSAGE_TYPE_COLUMN = "message_type";
    private static final String CONTENT_COLUMN = "content";
    private static final String PICTURE_COLUMN = "picture";
    /**
     * Set to 1 on every insert; the count methods count only rows at 1, and markIdRead,
     * markTypeRead and markTypeReadBySender set it back to 0.
     */
    private static final String IS_NEW_COLUMN = "is_new";
    private static final String SENDER_ID_COLUMN = "sender_id";
    private static final String CREATED_AT_COLUMN = "created_at";
    /**
     * The stored column name is spelled reciver_id, so CREATE_TABLE_SQL and both insert methods
     * depend on that exact string.
     */
    private static final String RECEIVER_ID_COLUMN = "reciver_id";
    private static final String MESSAGE_ID_COLUMN = "message_id";
    /**
     * insertMessage writes "2" when the message has a group id and "1" otherwise; insertRecommend
     * copies the item's own source value.
     */
    private static final String MESSAGE_SOURCE_COLUMN = "message_source";
    /**
     * Written as 0 on insert; only markMessageRead sets it to 1.
     */
    private static final String IS_READ_COLUMN = "is_read";
    private static final String URL_COLUMN = "url";
    private static final String ATTACHMENT_PATH_COLUMN = "attachment_path";
    /**
     * insertRecommend writes 0, insertMessage writes the 0 or 1 returned by deleteSignedItems
     * (types other than "10" only), and markMessageSigned sets 1.
     */
    private static final String IS_SIGN_COLUMN = "is_sign";

    /**
     * message_id, message_source, message_type and content are not null, so every insert must
     * supply them. message_type has INTEGER affinity, so SQLite converts a quoted '6' to 6 before
     * comparing; the quoted and unquoted type filters used below match the same rows.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (" +
            ID_COLUMN + " integer primary key autoincrement, " +
            SUBJECT_COLUMN + " text, " +
            RECEIVER_ID_COLUMN + " text, " +
            MESSAGE_ID_COLUMN + " text not null, " +
            MESSAGE_SOURCE_COLUMN + " text not null, " +
            IS_READ_COLUMN + " Integer, " +
            MESSAGE_TYPE_COLUMN + " integer not null, " +
            CONTENT_COLUMN + " text not null, " +
            PICTURE_COLUMN + " text," +
            URL_COLUMN + " text," +
            ATTACHMENT_PATH_COLUMN + " text," +
            CREATED_AT_COLUMN + "  datetime," +
            SENDER_ID_COLUMN + " text," +
            IS_NEW_COLUMN + " Integer, " +
            IS_SIGN_COLUMN + " Integer" +
            ");";


    /**
     * Returns the number of new rows across types 6, 7, 10, 12, 13 and 18 as a string with no 99+
     * cap, and "0" when the query throws or returns no row.
     */
    public String countNewMessages(Context context) {
        try {
            String sql = "select count(*) as n from " + TABLE_NAME + " where  " + IS_NEW_COLUMN + "=1 and (message_type=6 or message_type=7 or message_type=10 or message_type=18 or message_type=13 or message_type=12)";
            List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            // The count comes back under the alias n in the first and only row map.
            if (result != null && result.size() > 0) return result.get(0).get("n").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns badge text rather than a number: a count of 0 gives "", 42 gives "42", and 150 gives
     * "99+".
     */
    public String countNewByType(Context context, String type) {
        String count = "";
        try {
            // This default query applies to any type outside the two merged pairs; sqlEscapeString
            // quotes the value, which the column's integer affinity still matches.
            String sql = "select count(*) as n from " + TABLE_NAME + " where message_type="
                    + DatabaseUtils.sqlEscapeString(type) + " and " + IS_NEW_COLUMN + "=1";

            // A request for 6 or for 12 counts both types together, and 7 or 18 likewise, matching
            // the merged lists returned by queryPageByType.
            if (type.equals("6") || type.equals("12")) {//6和12合并查询处理
                sql = "select count(*) as n from " + TABLE_NAME + " where (message_type='6' or message_type='12') and " + IS_NEW_COLUMN + "=1";
            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                sql = "select count(*) as n from " + TABLE_NAME + " where (message_type='7' or message_type='18') and " + IS_NEW_COLUMN + "=1";

            }

            List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            if (result != null && result.size() > 0) count = result.get(0).get("n").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here the raw count is turned into the badge text: zero becomes the empty string and
        // anything above 99 becomes "99+".
        int mCount = DateUtil.parseIntSafe(count);
        if (mCount == 0) return "";
        else if (mCount > 99) return "99+";
        else return count;
    }

    /**
     * Same badge rules as countNewByType, but sender narrows the count only for types 7 and 18;
     * for every other type, the 6/12 pair included, new rows from all senders are counted.
     */
    public String countNewByTypeAndSender(Context context, String type, String sender) {
        // Starts at "0" so a failed query ends up as the empty badge.
        String count = "0";
        try {
            String sql = "select count(*) as n from " + TABLE_NAME + " where message_type="
                    + DatabaseUtils.sqlEscapeString(type) + " and " + IS_NEW_COLUMN + "=1";

            if (type.equals("6") || type.equals("12")) {//6和12合并查询处理
                sql = "select count(*) as n from " + TABLE_NAME + " where (message_type='6' or message_type='12') and " + IS_NEW_COLUMN + "=1";
            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                sql = "select count(*) as n from " + TABLE_NAME + " where (message_type='7' or message_type='18')" +
                        " and " + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender) + " and " + IS_NEW_COLUMN + "=1";
            }
            List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            if (result != null && result.size() > 0) count = result.get(0).get("n").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int mCount = DateUtil.parseIntSafe(count);
        if (mCount == 0) return "";
        else if (mCount > 99) return "99+";
        else return count;
    }

    /**
     * Stores a chat Message as a new, unread row and returns true when the insert yields a row id;
     * any exception is printed and rethrown to the caller.
     */
    public boolean insertMessage(Context context, Message message) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(MESSAGE_TYPE_COLUMN, message.getCOLUMN_MSG_TYPE());
            cv.put(CONTENT_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_MSG_TXT()));
            cv.put(PICTURE_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_MSG_PROCESS_IMAGE()));
            cv.put(IS_NEW_COLUMN, 1);
            cv.put(SENDER_ID_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_SENDER_ID()));
            cv.put(CREATED_AT_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_CREATE_TIME()));
            cv.put(RECEIVER_ID_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_RECEIVER_ID()));
            cv.put(MESSAGE_ID_COLUMN, DateUtil.nullToEmpty(message.getCOLUMN_MSG_ID()));

            // A non-empty group id marks the message as coming from a group; source "2" versus "1"
            // is the only trace of the group kept in this table.
            String mMessageSource = (!TextUtils.isEmpty(message.getCOLUMN_GROUP_ID())) ? "2" : "1";
            cv.put(MESSAGE_SOURCE_COLUMN, mMessageSource);
            cv.put(IS_READ_COLUMN, 0);
            // For every type except "10", matching rows in homework_signed_list are removed first
            // and is_sign records whether any existed (1) or not (0); type "10" rows are stored
            // with is_sign left null.
            if (!"10".equals(message.getCOLUMN_MSG_TYPE())) {
                int s = deleteSignedItems(message.getCOLUMN_MSG_ID());//插入前尝试删除重复的签到消息
                cv.put(IS_SIGN_COLUMN, s);
            }

            long rowId = AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, cv);
            // sqlInsert reporting -1 is treated as a failed insert.
            boolean state = (rowId != -1);
            Logger.logInfo("insert state:" + state);
            return state;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Returns true both when a row was stored and when DuplicateMessageChecker reports the item as
     * already present, since state starts true and is only overwritten on a real insert.
     */
    public boolean insertRecommend(Context context, XiTongTuiJian recommend, Group<XiTongTuiJian> group) {
        try {

            boolean state = true;
            boolean isExist = DuplicateMessageChecker.isDuplicate(context, recommend);
            if (!isExist) {

                ContentValues cv = new ContentValues();
                // The subject is not taken from the item; it is derived from the message type
                // through MessageTypes.
                cv.put(SUBJECT_COLUMN, MessageTypes.getMessageTypeName(recommend.getMessage_type()));
                cv.put(MESSAGE_TYPE_COLUMN, recommend.getMessage_type());
                cv.put(CONTENT_COLUMN, DateUtil.nullToEmpty(recommend.getContent()));
                cv.put(PICTURE_COLUMN, DateUtil.nullToEmpty(recommend.getImage_url()));
                cv.put(IS_NEW_COLUMN, 1);
                cv.put(SENDER_ID_COLUMN, DateUtil.nullToEmpty(recommend.getSender_id()));
                cv.put(RECEIVER_ID_COLUMN, DateUtil.nullToEmpty(recommend.getReceive_id()));
                cv.put(MESSAGE_ID_COLUMN, DateUtil.nullToEmpty(recommend.getMessage_id()));
                cv.put(MESSAGE_SOURCE_COLUMN, DateUtil.nullToEmpty(recommend.getMessage_sourse()));
                cv.put(CREATED_AT_COLUMN, DateUtil.nullToEmpty(recommend.getCreated_at()));
                cv.put(IS_READ_COLUMN, 0);
                cv.put(IS_SIGN_COLUMN, 0);
                long rowId = AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, cv);

                state = (rowId != -1);
                Logger.logInfo("insert state:" + state);
            }

            return state;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    public boolean updateAttachmentPath(Context context, String id, String path) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ATTACHMENT_PATH_COLUMN, path);
            // Matches the autoincrement primary key, so at most one row changes; true means that
            // row existed.
            int row = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, ID_COLUMN + "=?", new String[]{id});
            Logger.logInfo("update row:" + row);
            return row != 0;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Returns one page of rows, newest created_at first, with 6/12 and 7/18 merged. Returns null
     * if the query throws, and an empty group when nothing matches.
     */
    public Group<XiTongTuiJian> queryPageByType(Context context, String type, int skip, int take) {
        Group<XiTongTuiJian> recommends = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where message_type=" + DatabaseUtils.sqlEscapeString(type) + " order by " + CREATED_AT_COLUMN + " desc";
            if (type.equals("6") || type.equals("12")) {//6和12合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='6' or message_type='12') order by " + CREATED_AT_COLUMN + " desc";
            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='7' or message_type='18') order by " + CREATED_AT_COLUMN + " desc";
            }
            // SQLite reads limit a,b as offset a, count b: skip 20 and take 10 gives " limit
            // 20,10", which is rows 21 to 30 of the ordered result.
            querySql += " limit " + skip + "," + take;
            List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(querySql);

            recommends = toMessageGroup(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommends;
    }

    /**
     * Same paging as queryPageByType but with no pair merging, so a request for "12" returns only
     * type 12 rows.
     */
    public Group<XiTongTuiJian> queryPageOfType(Context context, String type, int skip, int take) {
        Group<XiTongTuiJian> recommends = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where message_type=" + DatabaseUtils.sqlEscapeString(type) + " order by " + CREATED_AT_COLUMN + " desc";
            querySql += " limit " + skip + "," + take;
            List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(querySql);

            recommends = toMessageGroup(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommends;
    }

    /**
     * The sender filter is in the default query only; type "6" (but not "12") and types 7/18 are
     * replaced by merged queries that return every sender's rows.
     */
    public Group<XiTongTuiJian> queryPageBySenderId(Context context, String type, String sender_id, int skip, int take) {
        Group<XiTongTuiJian> recommends = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where message_type=" + DatabaseUtils.sqlEscapeString(type) + " and "
                    + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender_id) + " order by " + CREATED_AT_COLUMN + " desc";
            if (type.equals("6")) {//6和12合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='6' or message_type='12') order by " + CREATED_AT_COLUMN + " desc";

            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='7' or message_type='18') order by " + CREATED_AT_COLUMN + " desc";
            }
            querySql += " limit " + skip + "," + take;
            List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(querySql);

            recommends = toMessageGroup(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommends;
    }



    /**
     * Differs from queryPageBySenderId in argument order and in the 7/18 branch, which keeps the
     * sender filter; type "6" still drops it, and "12" uses the default per-sender query.
     */
    public Group<XiTongTuiJian> queryPageBySender(Context context, String type, int skip, int take, String sender) {
        Group<XiTongTuiJian> recommends = null;
        try {
            String querySql = "select * from " + TABLE_NAME + " where message_type=" + DatabaseUtils.sqlEscapeString(type) + " and "
                    + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender) + " order by " + CREATED_AT_COLUMN + " desc";
            if (type.equals("6")) {//6和12合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='6' or message_type='12') order by " + CREATED_AT_COLUMN + " desc";

            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='7' or message_type='18') and sender_id=" + DatabaseUtils.sqlEscapeString(sender) + " order by " + CREATED_AT_COLUMN + " desc";
            }
            querySql += " limit " + skip + "," + take;
            List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(querySql);

            recommends = toMessageGroup(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommends;
    }

    /**
     * Returns the newest row of the type, or null when there is none. Only "6" triggers the 6/12
     * merge here. Exceptions, including a JSONException from type 5 content, are rethrown.
     */
    public XiTongTuiJian queryLatestByType(Context context, String type) throws JSONException {
        try {
            String querySql = "select * from " + TABLE_NAME + " where message_type=" + DatabaseUtils.sqlEscapeString(type) + " order by " + CREATED_AT_COLUMN + " desc limit 1";
            if (type.equals("6")) {//6和12合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='6' or message_type='12') order by " + CREATED_AT_COLUMN + " desc limit 1";

            } else if (type.equals("7") || type.equals("18")) {//7和18合并查询处理
                querySql = "select * from " + TABLE_NAME + " where (message_type='7' or message_type='18') order by " + CREATED_AT_COLUMN + " desc limit 1";

            }


            XiTongTuiJian recommend = null;
            Group<XiTongTuiJian> list = toMessageGroup(AppDbo.getInstance(context).sqlQueryObjectList(querySql));
            // Ordering by created_at compares the stored strings; for values in the yyyy-MM-dd
            // HH:mm:ss form that saveGroup fills in, this is also time order.
            if (list.size() > 0) {
                recommend = list.get(0);
                // Type 5 content is a JSON array of objects, as saveGroup also expects; the
                // returned item's content is replaced by the first object's title so callers get a
                // one-line preview. The stored row is not changed.
                if (recommend.getMessage_type().equals("5")) {
                    JSONArray arramJson = new JSONArray(recommend.getContent());
                    if (arramJson.length() > 0) {
                        JSONObject obj = arramJson.getJSONObject(0);
                        recommend.setContent(obj.getString("title"));
                    }
                }
            }
            return recommend;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Builds a Message already marked read ("1") with send state "0". message_source goes into the
     * group id field, so a row stored by insertMessage comes back with group id "1" or "2".
     */
    public Message toMessage(XiTongTuiJian recommend) {
        Message message = new Message();
        message.setCOLUMN_MSG_ID(recommend.getMessage_id());
        message.setCOLUMN_MSG_TYPE(recommend.getMessage_type());
        message.setCOLUMN_MSG_PROCESS_IMAGE(recommend.getImage_url());
        message.setCOLUMN_GROUP_ID(recommend.getMessage_sourse());
        message.setCOLUMN_SENDER_ID(recommend.getSender_id());
        message.setCOLUMN_RECEIVER_ID(recommend.getReceive_id());
        message.setCOLUMN_MSG_READ_STATE("1");
        message.setCOLUMN_MSG_SEND_STATE("0");
        message.setCOLUMN_CREATE_TIME(recommend.getCreated_at());
        message.setCOLUMN_MSG_TXT(recommend.getContent());
        return message;
    }

    /**
     * Matches on message_id rather than the primary key, so every row sharing that message id is
     * marked; true means at least one row changed.
     */
    public boolean markMessageRead(Context context, String messageId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(IS_READ_COLUMN, 1);
            int row = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, MESSAGE_ID_COLUMN + "=?", new String[]{messageId});
            Logger.logInfo("update row:" + row);
            return (row != 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Same matching as markMessageRead, setting is_sign instead.
     */
    public boolean markMessageSigned(Context context, String messageId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(IS_SIGN_COLUMN, 1);
            int row = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, MESSAGE_ID_COLUMN + "=?", new String[]{messageId});
            Logger.logInfo("update row:" + row);
            return (row != 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * The argument is matched against the id column, not message_id, so callers must pass the row
     * id from XiTongTuiJian.getId.
     */
    public boolean markIdRead(Context context, String messageId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(IS_NEW_COLUMN, 0);
            int row = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, ID_COLUMN + "=?", new String[]{messageId});
            Logger.logInfo("update row:" + row);
            return (row != 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns 1 for the merged pairs whatever the row count, since the exec result is ignored, and
     * 0 on any exception. For other types it returns the rows updated: the where clause does not
     * test is_new, so type "5" with three stored rows returns 3 even if all were already cleared.
     */
    public int markTypeRead(Context context, String msg_type) {
        int result = 1;
        try {

            if (msg_type.equals("6") || msg_type.equals("12")) {//6和12合并处理
                String sql = "update " + TABLE_NAME + " set " + IS_NEW_COLUMN + "=0 where (message_type=6 or message_type=12)";
                AppDbo.getInstance(context).sqlExecSQL(sql);

            } else if (msg_type.equals("7") || msg_type.equals("18")) {//7和18合并处理
                String sql = "update " + TABLE_NAME + " set " + IS_NEW_COLUMN + "=0 where (message_type=7 or message_type=18)";
                AppDbo.getInstance(context).sqlExecSQL(sql);

            } else {
                ContentValues cv = new ContentValues();
                cv.put(IS_NEW_COLUMN, 0);
                result = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, MESSAGE_TYPE_COLUMN + "=?", new String[]{msg_type});
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * grade_id acts as the sender filter for types 7/18 only; any other type clears is_new on
     * every row of that type and returns the update count. The 7/18 path returns 1 unless the exec
     * throws, which leaves 0.
     */
    public int markTypeReadBySender(Context context, String msg_type, String grade_id) {
        int result = 0;
        try {

            if (msg_type.equals("7") || msg_type.equals("18")) {//7和18合并处理
                String sql = "update " + TABLE_NAME + " set " + IS_NEW_COLUMN + "=0  where  " + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(grade_id) + " and (message_type=7 or message_type=18) ";
                AppDbo.getInstance(context).sqlExecSQL(sql);
                result = 1;
            } else {
                ContentValues cv = new ContentValues();
                cv.put(IS_NEW_COLUMN, 0);
                result = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, cv, MESSAGE_TYPE_COLUMN + "=?", new String[]{msg_type});
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * With a recommend, deletes that single row by id, but only if its type falls in the requested
     * type or pair; without one, deletes every row of the type or pair. It returns true unless an
     * exception occurs, and then returns execState, which is true only if a bulk pair delete had
     * already succeeded.
     */
    public boolean deleteRecommend(Context context, XiTongTuiJian recommend, String type) {
        boolean state = true;
        boolean execState = false;

        try {
            if (recommend != null) {
                // 查询数据是合并查询的，所以删除数据时也要合并删除
                if (type.equals("6") || type.equals("12")) {
                    AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                            ID_COLUMN + "=? and (message_type='6' or message_type='12')", new String[]{recommend.getId()});

                } else if (type.equals("7") || type.equals("18")) {
                    AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                            ID_COLUMN + "=? and (message_type='7' or message_type='18')", new String[]{recommend.getId()});

                } else {
                    AppDbo.getInstance(context).sqlDelete(TABLE_NAME,
                            ID_COLUMN + "=? and  " + MESSAGE_TYPE_COLUMN + "=?", new String[]{recommend.getId(), type});
                }

                // The t_latest_msg cleanup uses type exactly as passed, so deleting through type
                // "12" removes only msg_type 12 entries there, even though the main delete covered
                // both 6 and 12.
                AppDbo.getInstance(context).sqlDelete("t_latest_msg",
                        "msg_id=? and msg_type=?",
                        new String[]{
                                recommend.getMessage_id(), type
                        });

            } else {
                if (type.equals("6") || type.equals("12")) {
                    String delSql = "delete from " + TABLE_NAME + " where (message_type='6' or message_type='12')";
                    execState = AppDbo.getInstance(context).sqlExecSQL(delSql);

                } else if (type.equals("7") || type.equals("18")) {
                    String delSql = "delete from " + TABLE_NAME + " where (message_type='7' or message_type='18')";
                    execState = AppDbo.getInstance(context).sqlExecSQL(delSql);

                } else {
                    AppDbo.getInstance(context).sqlDelete(TABLE_NAME, MESSAGE_TYPE_COLUMN + "=?", new String[]{type});
                }
                // Clears every t_latest_msg entry of the given type, again without pair merging.
                AppDbo.getInstance(context).sqlDelete("t_latest_msg", "msg_type=?", new String[]{type});
            }

        } catch (Exception e) {
            state = execState;
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Deletes the 7/18 rows of one sender with one message id, then that sender's 7/18 entries in
     * t_latest_msg. Returns true only when the exec reports success and at least one t_latest_msg
     * row was removed; after an exception it returns the exec result alone.
     */
    public boolean deleteByTypeAndSender(Context context, String msg_id, String sender) {
        boolean state = false;
        boolean recommend_state = false;
        try {
            String delSql = "delete from " + TABLE_NAME +
                    " where ((" + MESSAGE_TYPE_COLUMN + "='7' or " + MESSAGE_TYPE_COLUMN + "='18' )" +
                    " and " + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender) + " and " + MESSAGE_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(msg_id) + " )";
            recommend_state = AppDbo.getInstance(context).sqlExecSQL(delSql);
            //删除最新消息中的数据
            int row = AppDbo.getInstance(context).sqlDelete("t_latest_msg", "( msg_type='7' or msg_type='18 ' ) " +
                    " and sender_id=?", new String[]{sender});
            if (recommend_state && row > 0) {
                state = true;
            }

        } catch (Exception e) {
            state = recommend_state;
            e.printStackTrace();
        }
        return state;
    }

    /**
     * The main delete ignores msg_id and removes every type 13 row of the sender; msg_id only
     * selects the t_latest_msg entry. The result follows the same rule as deleteByTypeAndSender:
     * true needs both the exec success and a removed t_latest_msg row.
     */
    public boolean deleteType13BySender(Context context, String msg_id, String sender) {
        boolean state = true;
        boolean recommend_state = false;
        try {
            String delSql = "delete from " + TABLE_NAME + " where (" + MESSAGE_TYPE_COLUMN + "='13' and " +
                    SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender) + ")";
            recommend_state = AppDbo.getInstance(context).sqlExecSQL(delSql);
            //删除最新消息中的数据
            int row = AppDbo.getInstance(context).sqlDelete("t_latest_msg", "msg_id=? and msg_type=?",
                    new String[]{msg_id, DateUtil.stringOf(13)});
            if (recommend_state && row > 0) {
                state = true;
            } else {
                state = false;
            }

        } catch (Exception e) {
            state = recommend_state;
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Removes every 7/18 row of the sender regardless of message id, with the same success rule as
     * deleteByTypeAndSender.
     */
    public boolean deleteBySenderType(Context context, String sender) {
        boolean state = false;
        boolean recommend_state = false;
        try {

            String delSql = "delete from " + TABLE_NAME + " where (" +
                    "" + MESSAGE_TYPE_COLUMN + "='7' or " + MESSAGE_TYPE_COLUMN + "='18' ) and " + SENDER_ID_COLUMN + "=" + DatabaseUtils.sqlEscapeString(sender) + " ";
            recommend_state = AppDbo.getInstance(context).sqlExecSQL(delSql);
            //删除最新消息中的数据
            int row = AppDbo.getInstance(context).sqlDelete("t_latest_msg", "( msg_type='7' or msg_type='18 ' ) " +
                    " and sender_id=?", new String[]{sender});
            if (recommend_state && row > 0) {
                state = true;
            }

        } catch (Exception e) {
            state = recommend_state;
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Builds text identical to CREATE_TABLE_SQL, so a schema change has to be made in both places.
     */
    private String getCreateTableSql() {
        return "create table " + TABLE_NAME + " (" +
                ID_COLUMN + " integer primary key autoincrement, " +
                SUBJECT_COLUMN + " text, " +
                RECEIVER_ID_COLUMN + " text, " +
                MESSAGE_ID_COLUMN + " text not null, " +
                MESSAGE_SOURCE_COLUMN + " text not null, " +
                IS_READ_COLUMN + " Integer, " +
                MESSAGE_TYPE_COLUMN + " integer not null, " +
                CONTENT_COLUMN + " text not null, " +
                PICTURE_COLUMN + " text," +
                URL_COLUMN + " text," +
                ATTACHMENT_PATH_COLUMN + " text," +
                CREATED_AT_COLUMN + "  datetime," +
                SENDER_ID_COLUMN + " text," +
                IS_NEW_COLUMN + " Integer, " +
                IS_SIGN_COLUMN + " Integer" +
                ");";
    }

    /**
     * Stores each item through insertRecommend using the instance context, then expands type 5
     * items into RecommandDao rows. The return value reflects only the last step done: for items A
     * stored, B failed and C stored, it returns true.
     */
    public boolean saveGroup(Group<XiTongTuiJian> group) {
        boolean state = false;
        try {
            // One timestamp is taken for the whole batch, so every item without created_at gets
            // the same time.
            String now = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            RecommandDao recommandDao = new RecommandDao();
            for (XiTongTuiJian each : group) {
                try {
                    if (TextUtils.isEmpty(each.getCreated_at()))
                        each.setCreated_at(now);
                    // insertRecommend returns true for a duplicate as well, so state does not tell
                    // stored items from skipped ones.
                    boolean every = insertRecommend(context, each, group);
                    state = every;
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from insertRecommend stops the whole batch; the remaining items
                    // are not stored and state keeps the previous item's result, or false for the
                    // first item.
                    break;
                }

                try {
                    // This step runs whenever insertRecommend returned without throwing, including
                    // when the item was skipped as a duplicate or the insert returned false.
                    if (DateUtil.parseIntSafe(each.getMessage_type()) == 5) {
                        String token_ids = each.getContent();
                        JSONArray arramJson = new JSONArray(token_ids);
                        for (int i = 0; i < arramJson.length(); i++) {
                            JSONObject obj = arramJson.getJSONObject(i);
                            PushMessageParser messageParser = new PushMessageParser();
                            XiTongTuiJian recommand = messageParser.parsePushMessage(obj);
                            // Each parsed entry inherits the parent's message id, type, time and
                            // source, which links the RecommandDao rows back to the parent row.
                            recommand.setMessage_id(each.getMessage_id());
                            recommand.setMessage_type(each.getMessage_type());
                            recommand.setCreated_at(each.getCreated_at());
                            recommand.setMessage_sourse(each.getMessage_sourse());
                            boolean every = recommandDao.insert(context, recommand) != -1;
                            state = every;
                            // The first failed child insert stops this item's remaining entries,
                            // but the outer loop goes on to the next item.
                            if (!every) {
                                break;
                            }
                        }

                    }

                } catch (Exception e) {
                    //内容解析失败时记为失败，继续处理下一条
                    state = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }


    /**
     * Every column value is cast to String, so this relies on AppDbo returning column values as
     * strings; any other value type raises ClassCastException, which is rethrown. Integer flags go
     * through DateUtil.parseIntSafe before being set.
     */
    private Group<XiTongTuiJian> toMessageGroup(List<ArrayMap> list) {
        Group<XiTongTuiJian> recommends = new Group<XiTongTuiJian>();

        try {
            for (ArrayMap map : list) {
                XiTongTuiJian recommend = new XiTongTuiJian();
                recommend.setId((String) map.get(ID_COLUMN));
                recommend.setSubject((String) map.get(SUBJECT_COLUMN));
                recommend.setMessage_type((String) map.get(MESSAGE_TYPE_COLUMN));
                recommend.setContent((String) map.get(CONTENT_COLUMN));
                recommend.setImage_url((String) map.get(PICTURE_COLUMN));
                recommend.setContent_url((String) map.get(URL_COLUMN));
                recommend.setIs_new(DateUtil.parseIntSafe((String) map.get(IS_NEW_COLUMN)));
                recommend.setSender_id((String) map.get(SENDER_ID_COLUMN));
                recommend.setReceive_id((String) map.get(RECEIVER_ID_COLUMN));
                recommend.setMessage_id((String) map.get(MESSAGE_ID_COLUMN));
                recommend.setMessage_sourse((String) map.get(MESSAGE_SOURCE_COLUMN));
                recommend.setIsread(DateUtil.parseIntSafe((String) map.get(IS_READ_COLUMN)));
                recommend.setCreated_at((String) map.get(CREATED_AT_COLUMN));
                recommend.setIs_signed(DateUtil.parseIntSafe((String) map.get(IS_SIGN_COLUMN)));
                recommends.add(recommend);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return recommends;
    }

    /**
     * Only message_id is copied, as that is the only field deleteSignedItems compares.
     */
    private List<SignedItem> toSignedItems(List<ArrayMap> arrayList) {
        List<SignedItem> signedItems = new ArrayList<SignedItem>();
        try {
            for (ArrayMap map : arrayList) {
                SignedItem signedItem = new SignedItem();
                signedItem.setMessageId((String) map.get(MESSAGE_ID_COLUMN));
                signedItems.add(signedItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return signedItems;
    }

    /**
     * Returns 1 after deleting the homework_signed_list rows for a non-empty messageId that had
     * any, and 0 otherwise, including for null or empty ids, which skip the query. Errors from the
     * select are outside the try and reach the caller.
     */
    private int deleteSignedItems(String messageId) {
        int result = 0;
        if (!TextUtils.isEmpty(messageId)) {
            String querySql = "select message_id from homework_signed_list where message_id=" + DatabaseUtils.sqlEscapeString(messageId) + " order by id desc";
            List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(querySql);
            boolean exist = false;
            try {
                List<SignedItem> signedItems = toSignedItems(list);
                if (signedItems != null && signedItems.size() > 0) {
                    for (SignedItem item : signedItems) {
                        // The SQL already filters on message_id; this equality check in Java
                        // confirms the match before anything is deleted.
                        if (item.getMessage_id().equals(messageId)) {
                            exist = true;
                            break;
                        }
                    }
                    if (exist) {
                        // Deletes every row with that message id, not just the first one found.
                        AppDbo.getInstance(context).sqlExecSQL("delete from homework_signed_list where message_id=" + DatabaseUtils.sqlEscapeString(messageId));
                        result = 1;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //查询类型5和11中新的未读消息数
    public int countNewFiveOrEleven(Context context) {
        // Returns a plain int with no badge formatting or cap; count starts at "0" so a failure,
        // such as no current user, gives the parsed value of "0".
        String count = "0";
        try {
            String sql;
            // Users whose type equals AppConfig's getTypeThree value count only type 5; all others
            // count types 5 and 11 together.
            if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
                sql = "select count(*) as n from " + TABLE_NAME + " where  " + IS_NEW_COLUMN + "=1 and (message_type=5)";
            } else {
                sql = "select count(*) as n from " + TABLE_NAME + " where  " + IS_NEW_COLUMN + "=1 and (message_type=5 or message_type=11)";
            }

            List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
            if (result != null && result.size() > 0)
                count = result.get(0).get("n").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int mCount = DateUtil.parseIntSafe(count);
        return mCount;
    }
}
