/*
 * Stores system-recommendation messages (XiTongTuiJian) in the t_recommand_type table through the
 * AppDbo singleton. toContentValues maps objects to rows and cursorToList maps rows back to
 * objects. insert fills a missing creation time and fixes message_type at "5" before writing.
 * queryByItemType reads one slice of rows of a given item type, newest first, and closes its
 * cursor before returning.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;

import java.util.Date;

/**
 * 系统推荐消息
 *
 */
public class RecommandDao {

	public static final String tableName = "t_recommand_type";

	public static final String idColumn = "id";
	public static final String messageIdColumn = "message_id";
	private static final String messageTypeColumn = "message_type";
	public static final String createdAtColumn = "created_at";
	public static final String titleColumn = "title";
	public static final String imageUrlColumn = "image_url";
	public static final String contentUrlColumn = "content_url";
	public static final String batchIdColumn = "batch_id";
	public static final String itemIdColumn = "item_id";
	public static final String itemTypeColumn = "item_type";

	/**
	 * SQLite assigns id on insert, which is why toContentValues never puts it; message_type,
	 * message_id and item_type must be non-null or the insert fails.
	 */
	public static final String createTableSql = "create table t_recommand_type ("
			+ "id integer primary key autoincrement, "
			+ "message_type text not null, "
			+ "message_id text not null, "
			+ "created_at text, "
			+ "title text, "
			+ "image_url text , "
			+ "content_url text , "
			+ "batch_id text,"
			+ "item_id text,"
			+ "item_type text not null);";

	/**
	 * 关闭游标
	 *
	 * @param db
	 * @param cursor
	 */
	private void closeCursor(SQLiteDatabase db, Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

	}

	/**
	 * 清空数据表
	 *
	 * @param context
	 * @return
	 */
	public long deleteAll(Context context) {
		long result = AppDbo.getInstance(context).sqlDelete(tableName, null, null);
		return result;
	}

	/**
	 * 插入数据
	 *
	 * @param context
	 * @param xiTongTuiJian
	 * @return
	 */
	public long insert(Context context, XiTongTuiJian xiTongTuiJian) {
		ContentValues values;
		// This fixed-width format puts the most significant field first, so text comparison
		// matches time order; the created_at desc sort in queryByItemType depends on that.
		String dateTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		long result = -1;
		try {
			// Only an empty or null creation time is replaced; a value already set is kept. The
			// object passed in is changed in place, message_type included.
			if (TextUtils.isEmpty(xiTongTuiJian.getCreated_at())) {
				xiTongTuiJian.setCreated_at(dateTime);
			}
			xiTongTuiJian.setMessage_type("5");
			values = toContentValues(context, xiTongTuiJian);
			// result stays -1 if building the values or the insert throws; otherwise it is
			// whatever sqlInsert returns.
			result = AppDbo.getInstance(context).sqlInsert(tableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 根据id删除数据
	 *
	 * @param context
	 * @param id
	 * @param createAt
	 * @return
	 */
	public long deleteById(Context context, String id, String createAt) {
		// Matches on the id column alone, with the id bound to the placeholder as text.
		return AppDbo.getInstance(context).sqlDelete(tableName, idColumn + "=?", new String[]{id});
	}

	/**
	 * 按类型查询数据，按创建时间倒序，从指定位置起最多6条
	 *
	 * @param context
	 * @param itemType
	 * @param page
	 * @return
	 */
	public Group<XiTongTuiJian> queryByItemType(Context context, String itemType, int page) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = AppDbo.getInstance(context).getReadableDatabase();
			// The limit string "page,6" is SQLite's offset,count form, so page is a row offset,
			// not a page number: page 12 returns rows 13 to 18 of the newest-first list. Pass page
			// + 6 to get the next six.
			cursor = db.query(tableName, null, itemTypeColumn + "=?", new String[]{itemType}, null, null, createdAtColumn + " desc", String.valueOf(page) + "," + 6);
			// The list is fully built before finally closes the cursor, so the returned objects do
			// not depend on it. null is returned only when the query or the mapping throws.
			return cursorToList(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(db, cursor);
		}
		return null;
	}

	/**
	 * 游标转化list集合
	 *
	 * @param cursor 游标
	 * @return 返回的数据集合
	 */
	public Group<XiTongTuiJian> cursorToList(Cursor cursor) {
		if (cursor == null) {
			throw new IllegalArgumentException("cursor 不能为空");
		}
		Group<XiTongTuiJian> xiTongTuiJians = new Group<>();
		// moveToNext from a fresh cursor visits every row; rows a cursor has already moved past
		// would be skipped. Each column index is looked up by name, so the table's column order
		// does not matter.
		while (cursor.moveToNext()) {
			XiTongTuiJian xiTongTuiJian = new XiTongTuiJian();
			xiTongTuiJian.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
			xiTongTuiJian.setMessage_id(cursor.getString(cursor.getColumnIndex(messageIdColumn)));
			xiTongTuiJian.setCreated_at(cursor.getString(cursor.getColumnIndex(createdAtColumn)));
			xiTongTuiJian.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
			xiTongTuiJian.setImage_url(cursor.getString(cursor.getColumnIndex(imageUrlColumn)));
			xiTongTuiJian.setContent_url(cursor.getString(cursor.getColumnIndex(contentUrlColumn)));
			xiTongTuiJian.setBatch_id(cursor.getString(cursor.getColumnIndex(batchIdColumn)));
			xiTongTuiJian.setItem_id(cursor.getString(cursor.getColumnIndex(itemIdColumn)));
			xiTongTuiJian.setItem_type(cursor.getString(cursor.getColumnIndex(itemTypeColumn)));
			xiTongTuiJian.setMessage_type(cursor.getString(cursor.getColumnIndex(messageTypeColumn)));
			xiTongTuiJians.add(xiTongTuiJian);
		}
		return xiTongTuiJians;
	}
	public ContentValues toContentValues(Context context, XiTongTuiJian xiTongTuiJian) {
		// Puts every column except id. message_type comes from the object, and insert sets it to
		// "5" before this is called.
		ContentValues values = new ContentValues();
		values.put(messageIdColumn, xiTongTuiJian.getMessage_id());
		values.put(messageTypeColumn, xiTongTuiJian.getMessage_type());
		values.put(createdAtColumn, xiTongTuiJian.getCreated_at());
		values.put(titleColumn, xiTongTuiJian.getTitle());
		values.put(imageUrlColumn, xiTongTuiJian.getImage_url());
		values.put(contentUrlColumn, xiTongTuiJian.getContent_url());
		values.put(batchIdColumn, xiTongTuiJian.getBatch_id());
		values.put(itemIdColumn, xiTongTuiJian.getItem_id());
		values.put(itemTypeColumn, xiTongTuiJian.getItem_type());
		return values;
	}

}
