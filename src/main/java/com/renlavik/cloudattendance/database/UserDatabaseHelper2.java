/*
 * SQLiteOpenHelper for a user database that holds the t_user_id and t_user_info tables. New
 * databases get both tables from the column classes' create statements. onUpgrade brings older
 * databases forward by adding columns to t_user_info.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户数据库操作
 */
public class UserDatabaseHelper2 extends SQLiteOpenHelper {

	public UserDatabaseHelper2(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);

	}

	public void createTables(SQLiteDatabase db) {

		// The t_user_info create statement already includes post but not subject, which only
		// onUpgrade adds.
		db.execSQL(UserIdColumns.createTableSql);
		db.execSQL(UserInfoColumns.createTableSql);

	}

	public void dropTables(SQLiteDatabase db) {

		String sql = "DROP TABLE IF EXISTS " + UserIdColumns.tableName;
		db.execSQL(sql);

		sql = "DROP TABLE IF EXISTS " + UserInfoColumns.tableName;
		db.execSQL(sql);
	}

	public void addPostColumn(SQLiteDatabase db) {
		db.execSQL("alter table " + UserInfoColumns.tableName + " add column "
				+ UserInfoColumns.postColumn + " text");
	}
	
	public void addSubjectColumn(SQLiteDatabase db) {
		db.execSQL("alter table " + UserInfoColumns.tableName + " add column "
				+ "subject" + " text");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Visits every number from oldVersion up to newVersion - 1, so each step runs once when
		// the upgrade passes its number. From 20151001 to 20151101 both columns are added; from
		// 20151009 to 20151101 only subject is.
		int i = oldVersion;
		while (i < newVersion) {
			switch (i) {
			case 20151008:
				addPostColumn(db);
				break;
				
			case 20151030:
				addSubjectColumn(db);
				break;
	
			default:
				break;
			}
			i++;
		}
	}
}
