/*
 * Exposes two tables of a plain SQLite user database, t_user_id and t_user_info, to other
 * components through a content provider under a fixed authority. onCreate builds the helper that
 * every other method uses, so it must run before any other call. Incoming URIs are matched against
 * the two table paths. An unmatched URI is ignored by insert and gives a null cursor from query.
 * Exceptions in delete, insert and saveUserInfo are printed and swallowed, so callers get no
 * failure signal.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renlavik.cloudattendance.util.Logger;

public class UnxinContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.renlavik.cloudattendance.db";
	public static final int DATABASE_VERSION = 5;
	public static final String DATABASE_NAME = "user.db";
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	public static final String CONTENT_URI = "content://" + AUTHORITY + "/";
	private static final int MATCH_USER_ID = 1;
	private static final int MATCH_USER_INFO = 2;
	private UserDatabaseHelper2 databaseHelper;
	static {
		URI_MATCHER.addURI(AUTHORITY, "t_user_id", MATCH_USER_ID);
		URI_MATCHER.addURI(AUTHORITY, "t_user_info",
				MATCH_USER_INFO);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		try {
			Logger.logInfo("userid 信息删除");
			SQLiteDatabase database = databaseHelper.getWritableDatabase();
			database.delete("t_user_id", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			SQLiteDatabase database = databaseHelper.getReadableDatabase();
			switch (URI_MATCHER.match(uri)) {
			// Deleting before inserting leaves t_user_id holding only the newly inserted values.
			case MATCH_USER_ID:
				database.delete("t_user_id", null, null);
				database.insert("t_user_id", null, values);
				Logger.logInfo("user 信息入库");
				break;
			case MATCH_USER_INFO:
				saveUserInfo(values, database);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		Logger.logInfo("user 数据库初始化");
		databaseHelper = new UserDatabaseHelper2(getContext(), DATABASE_NAME,
				null, DATABASE_VERSION);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case MATCH_USER_ID:
			cursor = database.query("t_user_id", null, null, null,
					null, null, null);
			break;
		case MATCH_USER_INFO:
			cursor = database.query("t_user_info", null,
					selection, selectionArgs, null, null, sortOrder);
			break;

		default:
			break;
		}
		return cursor;
	}

	/**
	 * Upserts by user_id: an existing row with that id is updated, otherwise a new row is
	 * inserted. For example, a second save for the same id overwrites the first row's columns
	 * instead of adding another row. If user_id is not a String, the cast throws and the save is
	 * skipped.
	 */
	private void saveUserInfo(ContentValues values, SQLiteDatabase database) {
		Cursor c = null;
		try {
			String userId = (String) values
					.get("user_id");
			c = database.query("t_user_info", null,
					"user_id" + "=?",
					new String[] { userId }, null, null, null);

			// update returns the number of rows changed and insert returns the new row id or -1,
			// so the log below is written only when a row was stored.
			long count = -1;
			if (c.moveToNext()) {
				count = database.update("t_user_info",
						values, "user_id" + "=?",
						new String[] { userId });
			} else {
				count = database.insert("t_user_info",
						null, values);
			}
			if (count > 0) {
				Logger.logInfo("user扩展信息入库:" + "userId=" + userId + "|"
						+ "具体信息：" + values.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getReadableDatabase();
		database.update("t_user_info", values, selection,
				selectionArgs);
		Logger.logInfo("user 信息更新");
		return 0;
	}
}
