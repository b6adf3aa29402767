/*
 * Stores and reads the logged-in user through a content provider with two tables: t_user_id holds
 * the current user's id, and t_user_info holds user rows keyed by user_id. Readers and updaters
 * first take the id from the first t_user_id row, then query or update the matching t_user_info
 * row. saveUser writes both tables, and after clearUserIds empties the id table, getCurrentUser
 * returns null. Reading a user also copies its domain's API and LP URLs into AppConfig's static
 * hosts. Three message sync markers live in the user row; the school-number marker lives in
 * SharedPrefsHelper.
 */
package com.renlavik.cloudattendance.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;

public class UserProviderHelper {

    private static final Uri userInfoUri = Uri.parse(
            "content://com.renlavik.cloudattendance.db/t_user_info");
    /**
     * Only the first row of this table is ever read, so it acts as the single current-user slot.
     */
    private static final Uri userIdUri = Uri.parse(
            "content://com.renlavik.cloudattendance.db/t_user_id");

    /**
     * Optional fields are left out rather than written as empty: the password and the three sync
     * timestamps when empty, and the domain when null. An update only changes columns present in
     * the values, so updateUser keeps the stored values of omitted fields.
     */
    public static ContentValues toContentValues(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("school_id", user.getSchool_id());
        values.put("register_name", user.getRegisterName());
        values.put("real_name", user.getRealName());
        values.put("nick_name", user.getNickName());
        values.put("gender", user.getGender());
        values.put("header_image_url",
                user.getHeader_image_url());
        values.put("mobile", user.getMobile());

        if (!TextUtils.isEmpty(user.getPassword())) {
            values.put("password", user.getPassword());
        }

        values.put("sign", user.getSign());
        values.put("verify_State", user.getVerifyState());
        values.put("relation_account",
                user.getRelation_account());
        values.put("permission_level",
                user.getPermissionLevel());
        values.put("type", user.getType());
        values.put("flag_of_updating",
                user.getFlag_of_updating());
        values.put("area_id", user.getArea_id());
        values.put("post", user.getPost());

        // The domain is stored as a JSON string in one column, which cursorToUser parses back with
        // GsonUtil.
        if (user.getDomain() != null)
            values.put("domain",
                    GsonUtil.toJson(user.getDomain()));

        if (!TextUtils.isEmpty(user.getP2p_message_sync_at())) {
            values.put("p2p_message_sync_at",
                    user.getP2p_message_sync_at());
        }

        if (!TextUtils.isEmpty(user.getGroup_message_sync_at())) {
            values.put("group_message_sync_at",
                    user.getGroup_message_sync_at());
        }

        if (!TextUtils.isEmpty(user.getPublic_message_sync_at())) {
            values.put("public_message_sync_at",
                    user.getPublic_message_sync_at());
        }

        // Every other listed field, including session_id, is put even when its value is null, so
        // an update overwrites those columns.
        values.put("session_id", user.getSessionId());
        return values;
    }

    private static Cursor queryUserId(ContentResolver contentResolver) {
        return contentResolver.query(userIdUri, null, null, null, null);
    }

    /**
     * Returns null when the id table query gives no cursor or no row, or when no t_user_info row
     * matches that id.
     */
    public static User getCurrentUser(Context context) {
        User user = null;

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = queryUserId(contentResolver);

        if (cursor != null) {

            if (cursor.moveToNext()) {
                String userId = getColumnString(cursor,
                        "user_id");
                // The id cursor is closed before the second query is issued, and the else branch
                // closes it as well.
                cursor.close();

                Uri uri = userInfoUri;
                String selection = "user_id=?";
                // The id is bound as a selection argument rather than being concatenated into the
                // where clause.
                String[] selectionArgs = {userId};
                // cursorToUser 负责关闭该游标
                user = cursorToUser(contentResolver
                        .query(uri, null, selection, selectionArgs, null));
            } else {
                cursor.close();
            }
        }

        return user;
    }

    /**
     * Reads only the first row and closes the cursor in finally on every path. If reading a column
     * throws, the exception is logged and the User already created is still returned, with the
     * remaining fields unset.
     */
    private static User cursorToUser(Cursor cursor) {

        User user = null;

        try {

            if (cursor != null && cursor.moveToNext()) {

                user = new User();
                user.setUserId(getColumnString(cursor,
                        "user_id"));
                user.setRegisterName(getColumnString(cursor,
                        "register_name"));

                user.setRealName(getColumnString(cursor,
                        "real_name"));
                user.setNickName(getColumnString(cursor,
                        "nick_name"));

                user.setGender(getColumnString(cursor, "gender"));
                user.setSchool_id(getColumnString(cursor,
                        "school_id"));
                user.setHeader_image_url(getColumnString(cursor,
                        "header_image_url"));
                user.setMobile(getColumnString(cursor, "mobile"));

                user.setPassword(getColumnString(cursor,
                        "password"));
                user.setSign(getColumnString(cursor, "sign"));
                user.setVerifyState(getColumnString(cursor,
                        "verify_State"));
                user.setRelation_account(getColumnString(cursor,
                        "relation_account"));
                user.setPermissionLevel(getColumnString(cursor,
                        "permission_level"));

                user.setType(getColumnString(cursor, "type"));
                user.setFlag_of_updating(getColumnString(cursor,
                        "flag_of_updating"));
                user.setArea_id(getColumnString(cursor, "area_id"));
                user.setPost(getColumnString(cursor, "post"));

                String domainJson = getColumnString(cursor,
                        "domain");
                Domain domain = GsonUtil.fromJson(domainJson, Domain.class);

                // Each successful read with a domain overwrites AppConfig.secondaryHost with the
                // API URL and AppConfig.primaryHost with the LP URL, but only for non-empty
                // values, so a blank URL leaves the earlier host in place.
                if (domain != null) {
                    user.setDomain(domain);
                    //存储域名配置
                    if (!TextUtils.isEmpty(domain.getApi_url())) {
                        AppConfig.secondaryHost = domain.getApi_url();
                    }
                    if (!TextUtils.isEmpty(domain.getLp_url())) {
                        AppConfig.primaryHost = domain.getLp_url();
                    }
                }

                user.setP2p_message_sync_at(getColumnString(cursor,
                        "p2p_message_sync_at"));

                user.setGroup_message_sync_at(getColumnString(cursor,
                        "group_message_sync_at"));

                user.setPublic_message_sync_at(getColumnString(cursor,
                        "public_message_sync_at"));

                user.setSessionId(getColumnString(cursor,
                        "session_id"));

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
        }

        return user;

    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks, so every column name passed here
     * must exist in the queried table.
     */
    private static String getColumnString(Cursor cursor, String columnName) {
        String content = null;
        content = cursor.getString(cursor.getColumnIndex(columnName));
        return content;
    }

    private static void insertUser(ContentResolver contentResolver, User user) {

        Uri uri = userInfoUri;
        contentResolver.insert(uri, toContentValues(user));
    }

    /**
     * An empty id is refused with IllegalArgumentException before anything is inserted.
     */
    private static void insertUserId(ContentResolver contentResolver,
                                     String userId) {

        if (!TextUtils.isEmpty(userId)) {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            Uri uri = userIdUri;
            contentResolver.insert(uri, values);
        } else {
            throw new IllegalArgumentException("userId不能为空");
        }
    }

    public static void saveUser(Context context, User user) {

        if (user != null) {
            ContentResolver contentResolver = context.getContentResolver();
            // The id row goes first, so a user without an id throws here and no t_user_info row is
            // written.
            insertUserId(contentResolver, user.getUserId());
            insertUser(contentResolver, user);
        } else {
            throw new IllegalArgumentException("user不能为空");
        }

    }

    /**
     * Errors never reach the caller. A null cursor, an empty id (whose IllegalArgumentException is
     * thrown inside the try) and provider failures are all caught and logged. When there is no
     * current id, nothing is updated.
     */
    public static void updateSessionId(Context context, String sessionId) {

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = queryUserId(contentResolver);
            if (cursor.moveToNext()) {
                String userId = getColumnString(cursor,
                        "user_id");

                // Closing and nulling the cursor as soon as the id is read lets the finally block
                // skip it.
                cursor.close();
                cursor = null;

                if (!TextUtils.isEmpty(userId)) {
                    ContentValues values = new ContentValues();
                    values.put("session_id", sessionId);

                    Uri uri = userInfoUri;
                    String where = "user_id=?";
                    String[] selectionArgs = {userId};

                    // Only the session_id column of the current user's row changes.
                    contentResolver.update(uri, values, where, selectionArgs);
                } else {
                    throw new IllegalArgumentException("userid不能为空");
                }
            } else {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
        }

    }

    /**
     * Shared by the three sync-marker setters. It follows the same lookup-then-update flow as
     * updateSessionId and swallows errors the same way, but takes the column name from the caller.
     */
    private static void updateUserField(Context context, String field,
                                        String value) {

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = queryUserId(contentResolver);
            if (cursor.moveToNext()) {
                String userId = getColumnString(cursor,
                        "user_id");

                cursor.close();
                cursor = null;

                if (!TextUtils.isEmpty(userId)) {
                    ContentValues values = new ContentValues();
                    values.put(field, value);

                    Uri uri = userInfoUri;
                    String where = "user_id=?";
                    String[] selectionArgs = {userId};

                    contentResolver.update(uri, values, where, selectionArgs);

                } else {
                    throw new IllegalArgumentException("userid不能为空");
                }
            } else {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
        }

    }

    /**
     * Deleting every id row makes getCurrentUser return null afterwards; the t_user_info rows are
     * not touched.
     */
    public static void clearUserIds(Context context) {
        Cursor c = null;

        try {
            ContentResolver cr = context.getContentResolver();
            cr.delete(userIdUri, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                if (!c.isClosed())
                    c.close();
                c = null;
            }
        }
    }

    /**
     * Rewrites the current user's row from user, always keyed by the stored id rather than by the
     * id the User object carries. Errors are caught and logged, as in updateSessionId.
     */
    public static void updateUser(Context context, User user) {

        Cursor cursor = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = queryUserId(contentResolver);

            if (cursor.moveToNext()) {
                String userId = getColumnString(cursor,
                        "user_id");

                cursor.close();
                cursor = null;

                if (!TextUtils.isEmpty(userId)) {

                    // A User without an id takes the stored one, so the user_id column put by
                    // toContentValues keeps its value instead of being cleared.
                    if (TextUtils.isEmpty(user.getUserId())) {
                        user.setUserId(userId);
                    }

                    // Fields that toContentValues omits when empty (password, domain, sync
                    // timestamps) keep their stored values.
                    ContentValues values = toContentValues(user);
                    Uri uri = userInfoUri;
                    String where = "user_id=?";
                    String[] selectionArgs = {userId};

                    contentResolver.update(uri, values, where, selectionArgs);

                } else {
                    throw new IllegalArgumentException("userid不能为空");
                }
            } else {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed())
                    cursor.close();
            }
        }
    }

    /**
     * Kept as a column of the current user's row, and cursorToUser reads it back into the User.
     */
    public static void setP2pMessageSyncAt(Context context,
                                           String p2pMessageSyncAt) {
        updateUserField(context, "p2p_message_sync_at",
                p2pMessageSyncAt);
    }

    /**
     * Unlike the three message markers kept in the provider row, this marker sits in
     * SharedPrefsHelper under one fixed key shared by every user, and reads "" when never set.
     */
    public static String getSchoolNoMsgSyncAt(Context context) {

        return SharedPrefsHelper.getString(context,
                "school_no_msg_sync_at");
    }

    public static void setGroupMessageSyncAt(Context context,
                                             String groupMessageSyncAt) {
        updateUserField(context, "group_message_sync_at",
                groupMessageSyncAt);
    }

    public static void setPublicMessageSyncAt(Context context,
                                              String publicMessageSyncAt) {
        updateUserField(context, "public_message_sync_at",
                publicMessageSyncAt);

    }

    /**
     * Writes the same fixed preference key that getSchoolNoMsgSyncAt reads, independent of which
     * user is current.
     */
    public static void setSchoolNoMsgSyncAt(Context context, String value) {
        SharedPrefsHelper.putString(context, "school_no_msg_sync_at",
                value);
    }

}
