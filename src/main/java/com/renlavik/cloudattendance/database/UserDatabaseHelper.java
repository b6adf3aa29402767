/*
 * Opens one ORMLite-backed SQLite database per signed-in user and defines its schema and upgrades.
 * getInstance builds the shared helper once and names the file after the current user's id. The
 * DAOs and AppDbo all reach the database through this helper. createAllTables mixes raw CREATE
 * statements with entity tables created through AppDbo, and dropAllTables mirrors it. onUpgrade
 * either rebuilds everything or steps through the DbMigrator migrations one version at a time.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.valrivel.common.orm.api.VcomDatabaseHelper;
import com.renlavik.cloudattendance.entity.AdertisingItem;
import com.renlavik.cloudattendance.entity.Favorites;
import com.renlavik.cloudattendance.entity.SignedItem;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.FileLogger;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SqlLogger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

public class UserDatabaseHelper extends VcomDatabaseHelper {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed helper
	 * to other threads.
	 */
	private static volatile UserDatabaseHelper instance;
	/**
	 * Static and kept between instances, so when a later getInstance finds no user, the previous
	 * prefix is reused for the file name.
	 */
	private static String databasePrefix = "vocmdefault";
	private Context context;

	private UserDatabaseHelper(Context context, String dataBaseName,
			int dataBaseVersion) {
		super(context, dataBaseName, dataBaseVersion);
		this.context = context;
	}

	/**
	 * Example: a current user with id 1001 gets the file 1001_userdata.sqlite, opened at the app's
	 * version code, so a higher code triggers onUpgrade. The name is fixed when the helper is
	 * built, and a different user takes effect only after closeDatabase clears the instance. The
	 * log line after the lock runs on every call.
	 */
	public static UserDatabaseHelper getInstance(Context context) {

		if (instance == null) {
			synchronized (UserDatabaseHelper.class) {
				if (instance == null) {
				User user = UserProviderHelper.getCurrentUser(context);
				if (user != null) {
					databasePrefix = user.getUserId();
				} else {
					SqlLogger
							.logSql("DBO getInstance 使用数据库出错，没有获取到用户信息");
				}
				StringBuilder builder = new StringBuilder();
				builder.append(databasePrefix).append("_")
						.append("userdata.sqlite");
				instance = new UserDatabaseHelper(context, builder.toString(),
						AppConfig.APP_VERSION_CODE);
				}
			}
		}
		StringBuilder builder = new StringBuilder();
		builder.append("DBO getInstance 使用数据库：").append(databasePrefix).append("_userdata.sqlite");
		FileLogger.log(builder.toString());
		return instance;
	}

	/**
	 * Closes the current helper and clears the singleton, so the next getInstance opens the file
	 * for whichever user is then signed in. Errors are printed and ignored.
	 */
	public void closeDatabase() {
		try {
			UserDatabaseHelper.getInstance(context).close();
			if (instance != null) {
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the raw tables by name and the entity tables through AppDbo. IF EXISTS lets the raw
	 * drops succeed on a database that lacks some of them.
	 */
	public void dropAllTables(SQLiteDatabase db) {
		// 用户本地表删除
		db.execSQL("DROP TABLE IF EXISTS t_friend");
		db.execSQL("DROP TABLE IF EXISTS t_group");
		db.execSQL("DROP TABLE IF EXISTS t_latest_msg");
		db.execSQL("DROP TABLE IF EXISTS t_msg");

		db.execSQL("DROP TABLE IF EXISTS t_xitongtuijian");
		db.execSQL("DROP TABLE IF EXISTS t_xitongtuijian_log");

		db.execSQL("DROP TABLE IF EXISTS t_groupFriend");

		db.execSQL("DROP TABLE IF EXISTS t_recommand_type");

		// 收藏
		AppDbo.getInstance(context).dropTable(Favorites.class);
		// 广告消息
		AppDbo.getInstance(context).dropTable(AdertisingItem.class);
		AppDbo.getInstance(context).dropTable(SnSendmessagelog.class);
		AppDbo.getInstance(context).dropTable(SnSchool.class);
		AppDbo.getInstance(context).dropTable(SignedItem.class);
	}

	/**
	 * The raw CREATE statements have no IF NOT EXISTS, so each table must already be gone. Every
	 * table added here therefore also needs a matching drop in dropAllTables for the upgrade
	 * rebuild to work.
	 */
	public void createAllTables(SQLiteDatabase db) {
		// 用户本地表创建
		db.execSQL("create table t_friend("
				+ "f_id text not null primary key, user_type text, school_id text, f_name text, real_name text, sex text, header_image_url text, mobile text, sort text, sign text" + ");");
		db.execSQL(GroupDao.CREATE_TABLE_SQL);

		// 最新消息
		db.execSQL("create table t_latest_msg (id integer primary key autoincrement, msg_id text not null, msg_type integer,chat_type text, sender_id text, receiver_id text, group_id text, msg_text text, msg_iscoming text, msg_create_time text" + ");");
		db.execSQL("create table t_msg (id integer primary key autoincrement, msg_id text not null, msg_type integer,msg_iscoming text, msg_read_state text, msg_send_state text, sender_id text, receiver_id text, group_id text, msg_txt text, msg_source_image text, msg_process_image text, msg_audio text, msg_audio_lenght text, msg_create_time text,chat_type text" + ");");
		// 系统推荐表
		db.execSQL("create table t_xitongtuijian (id integer primary key autoincrement, subject text, reciver_id text, message_id text not null, message_source text not null, is_read Integer, message_type integer not null, content text not null, picture text,url text,attachment_path text,created_at  datetime,sender_id text,is_new Integer, is_sign Integer" + ");");
		// 系统推荐详情
		db.execSQL("create table t_xitongtuijian_log (id integer primary key autoincrement, subject text not null, subjecttype text not null, content text not null, message_id text , message_source text , picture text,url text,created_at timestamp,urlfujian Integer,select_info text,is_all_read Integer, text,receivename text,isread Integer" + ");");

		db.execSQL("create table t_groupFriend(g_id text not null, f_id text not null, f_name text, real_name text, user_type text, sort text, header_image_url text, constraint id primary key (g_id,f_id))");

		db.execSQL("create table t_recommand_type (id integer primary key autoincrement, message_type text not null, message_id text not null, created_at text, title text, image_url text , content_url text , batch_id text,item_id text,item_type text not null" + ");");
		
		// 收藏
		AppDbo.getInstance(context).createTable(Favorites.class);
		// 广告消息
		AppDbo.getInstance(context).createTable(AdertisingItem.class);
		AppDbo.getInstance(context).createTable(SnSendmessagelog.class);
		AppDbo.getInstance(context).createTable(SnSchool.class);
		AppDbo.getInstance(context).createTable(SignedItem.class);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		System.out.println("database===========database create");
		createAllTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

		Logger.logInfo("database upgrade oldVersion: " + oldVersion
				+ "| newVersion: " + newVersion);
		// 28以前的版本升级采取drop掉重建
		if (oldVersion < 28) {
			dropAllTables(db);
			createAllTables(db);
		} else {
			DbMigrator migrator = new DbMigrator();
			// 逐个版本执行迁移
			for (; oldVersion < newVersion; oldVersion++) {
				// Each pass applies the step that moves the schema from oldVersion to the next
				// version. Example: upgrading from 30 to 33 runs passes 30, 31 and 32. That calls
				// addSignedItemTable, then dropTemplateTables twice (once by fall-through, once
				// for 31), then addTypeColumn. Versions without a case do nothing.
				switch (oldVersion) {
				case 28:
					migrator.rebuildFriendTables(db);
					break;
				case 29:
					migrator.createTables(context);
					break;
				case 30:
					migrator.addSignedItemTable(context, db);
					// 无 break，继续执行 31 的迁移
				case 31:
					migrator.dropTemplateTables(context, db);
					break;
				case 32:
					migrator.addTypeColumn(context, db);
					break;
				case 33:
					migrator.addSubTypeColumn(context, db);
					break;

				default:
					break;
				}
			}
		}
	}
}
