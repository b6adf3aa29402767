/*
 * Schema-change steps for the app's SQLite databases, each meant to run once from an upgrade path
 * on a database the caller already holds open. Some steps go through AppDbo's entity-based create
 * and drop, others run raw ALTER, CREATE and INSERT statements on the SQLiteDatabase passed in.
 * rebuildFriendTables replaces t_friend and t_groupFriend with new tables that have primary keys:
 * it renames each old table to a backup, creates the new one and copies the rows across, all
 * inside one transaction. ALTER TABLE ADD COLUMN fails on a column that already exists, so the
 * add-column steps must not be repeated on the same database.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlavik.cloudattendance.entity.SignedItem;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.entity.TemplateGroup;
import com.renlavik.cloudattendance.util.Logger;

public class DbMigrator {

    private String queryColumnNames(SQLiteDatabase db, String tableName) {
        String column_names = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name");
                if (-1 != nameIndex) {
                    StringBuffer stringBuffer = new StringBuffer(
                            cursor.getCount());
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        stringBuffer.append(cursor.getString(nameIndex));
                        stringBuffer.append(",");
                        cursor.moveToNext();
                    }
                    column_names = stringBuffer.toString();
                    column_names = column_names.substring(0,
                            column_names.length() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return column_names;
    }

    /**
     * Appends each name followed by a comma, then drops the last character, so {"a","b"} becomes
     * "a,b"; the array needs at least one element for that cut to land on a comma.
     */
    public String joinWithComma(String[] columns) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < columns.length; i++) {
            stringBuffer.append(columns[i]).append(",");
        }
        String column_names = stringBuffer.toString();
        column_names = column_names.substring(0, column_names.length() - 1);
        return column_names;
    }

    public void createTables(Context context) {
        AppDbo.getInstance(context).createTable(SnSendmessagelog.class);
        AppDbo.getInstance(context).createTable(SnSchool.class);
    }

    public void addSignedItemTable(Context context, SQLiteDatabase db) {
        // Adds is_sign to the existing t_xitongtuijian table before the SignedItem table is
        // created; running this a second time fails on the ALTER.
        db.execSQL("alter table t_xitongtuijian add column is_sign Integer");
        AppDbo.getInstance(context).createTable(SignedItem.class);
    }

    //重建Friend、GroupFriend表，设置主键
    public void rebuildFriendTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            Logger.logDebug("修改Friend表结构start");
            String friendColumns[] = new String[]{
                    "f_id", "f_name",
                    "real_name", "sex",
                    "header_image_url", "mobile",
                    "sign", "sort",
                    "user_type", "school_id"};
            String columns = joinWithComma(friendColumns);

            String friendbackupTable = "t_friend" + "_back_up";
            // Renaming keeps the old rows under the backup name so they can be copied into the new
            // table, which reuses the name t_friend but has a primary key on f_id.
            db.execSQL("alter table t_friend rename to "
                            + friendbackupTable
            );
            db.execSQL("drop table if exists " + "t_friend");
            db.execSQL("create table t_friend(f_id text not null primary key, user_type text, school_id text, f_name text, real_name text, sex text, header_image_url text, mobile text, sort text, sign text);");
            // Columns are named on both sides, so the new table's different column order does not
            // matter. A duplicate or null f_id in the old rows breaks the key, the INSERT throws,
            // and the whole transaction rolls back.
            db.execSQL("insert into t_friend (" + columns
                            + ") select " + columns + "  from "
                            + friendbackupTable
            );
            Logger.logDebug("修改Friend表结构end");

            Logger.logDebug("修改GroupFriend表结构start");
            String groupFriendColumns[] = new String[]{
                    "g_id", "f_id",
                    "f_name", "real_name",
                    "user_type", "sort",
                    "header_image_url"};
            String groupFriendColumns1 = joinWithComma(groupFriendColumns);

            String groupfriendbackupTable = "t_groupFriend"
                    + "_back_up";
            db.execSQL("alter table t_groupFriend rename to "
                            + groupfriendbackupTable
            );
            db.execSQL("drop table if exists " + "t_groupFriend");
            // The new table is keyed on the pair (g_id, f_id), so one friend may appear in many
            // groups but only once in each group.
            db.execSQL("create table t_groupFriend(g_id text not null, f_id text not null, f_name text, real_name text, user_type text, sort text, header_image_url text, constraint id primary key (g_id,f_id))");
            db.execSQL("insert into t_groupFriend ("
                            + groupFriendColumns1 + ") select "
                            + groupFriendColumns1 + "  from "
                            + groupfriendbackupTable
            );

            Logger.logDebug("修改GroupFriend表结构end");
            // Reached only when every statement above succeeded; endTransaction in finally then
            // commits, and otherwise rolls back every rename, create and copy.
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            db.endTransaction();
        }
    }

    //删除模板表
    public void dropTemplateTables(Context context, SQLiteDatabase db) {
        AppDbo.getInstance(context).dropTable(TemplateGroup.class);
        AppDbo.getInstance(context).dropTable(TemplateContent.class);
    }

    //添加发Sn消息类别记录
    public void addTypeColumn(Context context, SQLiteDatabase db) {
        db.execSQL("alter table snsendmessagelog add column type Integer");
    }

    public void addSubTypeColumn(Context context, SQLiteDatabase db) {
        db.execSQL("alter table snsendmessagelog add column sub_type Integer");
    }
}
