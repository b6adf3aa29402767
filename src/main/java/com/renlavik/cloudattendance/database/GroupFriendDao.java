/*
 * Keeps group membership in a SQLite table keyed by the pair of group id and friend id, with each
 * row holding copies of the friend's names, type, sort key and header image URL. Inserts use
 * ContentValues with replace-on-conflict and run through the AppDbo singleton. Queries and deletes
 * build SQL text from escaped values. addFriendsToGroup loads each friend through FriendDao, wraps
 * it in a GroupUser and passes it to insertGroupUser. Most read and delete failures are printed
 * and become false or "0", while insert failures surface as DBError.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.util.ArrayMap;

import com.valrivel.common.exception.DBError;
import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.GroupUser;
import com.renlavik.cloudattendance.util.Logger;

import java.util.List;
import java.util.Set;

public class GroupFriendDao {

    public final static String TABLE_NAME = "t_groupFriend";
    public final static String GROUP_ID = "g_id";
    public final static String FRIEND_ID = "f_id";
    public final static String FRIEND_NAME = "f_name";
    public final static String REAL_NAME = "real_name";
    public final static String USER_TYPE = "user_type";
    public final static String SORT = "sort";
    public final static String HEADER_IMAGE_URL = "header_image_url";

    /**
     * The composite primary key, together with CONFLICT_REPLACE in the inserts, means adding the
     * same group and friend pair again overwrites the earlier row rather than duplicating it.
     * Every column is text, so type and sort values are stored as strings.
     */
    public final static String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "("
            + GROUP_ID + " text not null, "
            + FRIEND_ID + " text not null, "
            + FRIEND_NAME + " text, "
            + REAL_NAME + " text, "
            + USER_TYPE + " text, "
            + SORT + " text, "
            + HEADER_IMAGE_URL + " text, "
            + "constraint id primary key (" + GROUP_ID + "," + FRIEND_ID + ")"
            + ")";

    /**
     * The user name is filled from REAL_NAME, and FRIEND_NAME and SORT are not copied. An
     * exception partway through is only printed, so the caller gets the groups built before it.
     */
    public Group<FriendGroup> toFriendGroups(List<ArrayMap> listMaps) {
        Group<FriendGroup> groups = new Group<FriendGroup>();
        try {
            for (ArrayMap map : listMaps) {
                FriendGroup group = new FriendGroup();
                group.setGroupId(StringUtil.getNotNullStr(map.get(GROUP_ID)));
                group.setUserId(StringUtil.getNotNullStr(map.get(FRIEND_ID)));
                group.setUserName(StringUtil.getNotNullStr(map.get(REAL_NAME)));
                group.setUserType(StringUtil.getNotNullStr(map.get(USER_TYPE)));
                group.setHeaderImageUrl(StringUtil.getNotNullStr(map.get(HEADER_IMAGE_URL)));
                groups.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    public void executeStatement(final Context context, final SQLiteStatement statement) throws DBError {
        try {
            statement.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure from execute is printed and rethrown wrapped in DBError.
            throw new DBError(e);
        }
    }

    public void insertGroupFriend(Context context, FriendGroup group, Friend friend) {
        try {
            try {
                ContentValues values = new ContentValues();
                values.put(GROUP_ID, group.getGroupId());
                values.put(FRIEND_ID, friend.getUserId());
                values.put(FRIEND_NAME, friend.getRegisterName());
                values.put(REAL_NAME, friend.getRealName());
                values.put(USER_TYPE, friend.getType());
                values.put(HEADER_IMAGE_URL, friend.getHeader_image_url());
                values.put(SORT, friend.getSort());

                AppDbo dbo = AppDbo.getInstance(context);
                SQLiteDatabase db = dbo.getWritableDatabase();
                // With CONFLICT_REPLACE, an existing row for this group and friend pair is deleted
                // and replaced by this one.
                db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
                // The inner catch wraps any Exception in DBError. The outer catch then passes it
                // through sneakyThrow, so the checked DBError reaches callers even though this
                // method declares no throws clause.
                throw new DBError(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Deprecated
    public void insertGroupUser(final Context context, final GroupUser user) {
        try {
            try {
                FriendDao friendDao = new FriendDao();

                ContentValues values = new ContentValues();
                values.put(GROUP_ID, user.getGroupId());
                values.put(FRIEND_ID, user.getUseId());
                values.put(FRIEND_NAME, user.getUserName());
                values.put(REAL_NAME, user.getRealName());
                values.put(USER_TYPE, user.getUserType());
                values.put(HEADER_IMAGE_URL, user.getHeadImageUrl());
                // The sort column is derived here from the real name by FriendDao.toSortKey,
                // instead of being read from the user object.
                values.put(SORT, friendDao.toSortKey(user.getRealName()));

                AppDbo dbo = AppDbo.getInstance(context);
                SQLiteDatabase db = dbo.getWritableDatabase();
                db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
                throw new DBError(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 添加好友到群
     *
     * @param groupId
     * @param userIds
     * @param context
     * @throws DBError
     */
    public void addFriendsToGroup(Context context, String groupId, Set<String> userIds) throws DBError {
        try {
            FriendDao friendDao = new FriendDao();
            for (String id : userIds) {
                // If the lookup yields null, the getters below throw. That ends the loop and
                // surfaces as DBError, and ids handled before it stay inserted.
                Friend user = friendDao.getFriendById(context, id);
                GroupUser groupUser = new GroupUser();
                groupUser.setGroupId(groupId);
                groupUser.setRealName(user.getRealName());
                groupUser.setUseId(user.getUserId());
                // The user name is deliberately filled with the real name too, so both name
                // columns end up holding the same value.
                groupUser.setUserName(user.getRealName());
                groupUser.setUserType(user.getType());
                groupUser.setHeadImageUrl(user.getHeader_image_url());
                insertGroupUser(context, groupUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DBError(e);
        }
    }

    public boolean deleteAllGroupFriends(Context context) {
        try {
            AppDbo appDbo = AppDbo.getInstance(context);
            // The where clause "1" matches every row, so the whole table is cleared and the
            // deleted row count is returned.
            int num = appDbo.sqlDelete(TABLE_NAME, "1", null);
            Logger.logInfo("delete number:" + num);
            // An already empty table deletes 0 rows, so the method returns false even though
            // nothing failed.
            return num != 0;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 某个好友是否在某个组
     *
     * @param context
     * @param friend
     * @param groupId
     * @return
     */
    public boolean isFriendInGroup(Context context, Friend friend, String groupId) {
        boolean falg = false;
        try {
            // A match also requires the same user type. A friend whose id is in the group but
            // stored with another type counts as absent. Any exception leaves the result false.
            String sql = "select " + FRIEND_ID + " from " + TABLE_NAME + " where " + FRIEND_ID + "='" + escapeSql(friend.getUserId()) + "' and " + USER_TYPE + "='" + escapeSql(friend.getType()) + "' and " + GROUP_ID + "='" + escapeSql(groupId) + "'";
            AppDbo appDbo = AppDbo.getInstance(context);
            falg = appDbo.hasRecords(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return falg;
    }

    public boolean hasFriend(final Context context, String userId) {
        AppDbo dbo = AppDbo.getInstance(context);
        // The query is not limited to a group, so the result is true if the user is a member of
        // any group. Exceptions are not caught here.
        return dbo.hasRecords("select " + FRIEND_ID + " from " + TABLE_NAME + " where " + FRIEND_ID + "='" + escapeSql(userId) + "'");
    }

    /**
     * 从群里删除好友
     *
     * @param context
     * @param groupId
     * @param userId
     * @return
     */
    public boolean deleteFriendFromGroup(final Context context, String groupId, String userId) {
        boolean flag = false;
        try {
            AppDbo appDbo = AppDbo.getInstance(context);
            // The result is whatever sqlExecSQL reports. Exceptions are printed and give false.
            flag = appDbo.sqlExecSQL("delete from " + TABLE_NAME + " where " + GROUP_ID + "='" + escapeSql(groupId) + "' and " + FRIEND_ID + "='" + escapeSql(userId) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 计算群成员人数
     *
     * @param context
     * @param groupId
     * @return
     */
    public String countGroupFriends(Context context, String groupId) {
        try {
            AppDbo dbo = AppDbo.getInstance(context);
            // Counts member rows for the group under the alias "count", which is the key read back
            // below.
            List<ArrayMap> arrayMaps = dbo.sqlQueryObjectList("select count(" + GROUP_ID + ") as count from " + TABLE_NAME + " where " + GROUP_ID + "='" + escapeSql(groupId) + "'");
            if (arrayMaps.size() > 0) {
                // The value is cast to String, so a group with three members gives "3". A
                // non-String value throws, is caught, and the method falls back to "0".
                return (String) arrayMaps.get(0).get("count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }


    /**
     * 删除中间表无效数据
     *
     * @param context
     * @return
     */
    public boolean deleteOrphanGroupFriends(Context context) {
        boolean flag = false;
        try {
            AppDbo dbo = AppDbo.getInstance(context);
            // Removes membership rows whose group id no longer appears in t_group, so it is meant
            // to run after groups are deleted there.
            flag = dbo.sqlExecSQL("delete from " + TABLE_NAME + " where " + GROUP_ID + " not in (select distinct " + GROUP_ID + " from t_group)");
            if (flag)
                Logger.logInfo("删除中间表无效数据成功");
            else
                Logger.logError("删除中间表无效数据失败");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("删除中间表无效数据失败");
            // Unlike the other delete methods, this one rethrows after logging, so callers see the
            // failure instead of a false result.
            throw e;
        }
        return flag;
    }

    /**
     * 删除一个群的好友信息
     *
     * @param context
     * @param groupId
     * @return
     */
    public boolean deleteGroupFriends(Context context, String groupId) {
        boolean flag = false;
        try {
            AppDbo appDbo = AppDbo.getInstance(context);
            // Removes every member row of one group. Failure is printed and reported as false.
            flag = appDbo.sqlExecSQL("delete from " + TABLE_NAME + " where " + GROUP_ID + "='" + escapeSql(groupId) + "'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /** Quotes a value for use inside a single-quoted SQL literal. */
    private static String escapeSql(Object value) {
        // Doubling each single quote keeps the value inside its literal, so O'Brien becomes
        // O''Brien. A null value becomes the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /** Throws the given throwable unchanged, even when it is a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the compiler accepts throwing a checked
        // exception here. The RuntimeException return type lets callers write "throw
        // sneakyThrow(t)" to end their control flow.
        throw (T) thrown;
    }
}
