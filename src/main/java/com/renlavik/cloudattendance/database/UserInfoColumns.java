/*
 * Column names for the t_user_info table and the create statement that UserDatabaseHelper2 runs
 * for new databases. The statement makes _id an autoincrement key and user_id required, and the
 * named columns are otherwise nullable text.
 */
package com.renlavik.cloudattendance.database;

public class UserInfoColumns {

	public static final String tableName = "t_user_info";

	public static final String userIdColumn = "user_id";
	public static final String schoolIdColumn = "school_id";
	public static final String registerNameColumn = "register_name";
	public static final String realNameColumn = "real_name";
	public static final String nickNameColumn = "nick_name";
	public static final String genderColumn = "gender";
	public static final String headerImageUrlColumn = "header_image_url";
	public static final String mobileColumn = "mobile";
	public static final String passwordColumn = "password";
	public static final String signColumn = "sign";
	public static final String verifyStateColumn = "verify_State";
	public static final String relationAccountColumn = "relation_account";
	public static final String permissionLevelColumn = "permission_level";
	public static final String typeColumn = "type";
	public static final String flagOfUpdatingColumn = "flag_of_updating";
	/**
	 * These sync-at values go into text columns, like every other named field here except _id.
	 */
	public static final String p2pMessageSyncAtColumn = "p2p_message_sync_at";
	public static final String groupMessageSyncAtColumn = "group_message_sync_at";
	public static final String publicMessageSyncAtColumn = "public_message_sync_at";
	public static final String schoolNoMsgSyncAtColumn = "school_no_msg_sync_at";
	public static final String areaIdColumn="area_id";
	public static final String domainColumn="domain";
	public static final String registeFromColumn="registe_from";
	public static final String sessionIdColumn="session_id";
	/**
	 * addPostColumn in UserDatabaseHelper2 adds a column under this same name on upgrade, so the
	 * two must stay in step.
	 */
	public static final String postColumn="post";

	/**
	 * The columns appear in a different order from the constants above, so reads should look
	 * columns up by name rather than by position.
	 */
	public static final String createTableSql = "create table " + tableName
			+ " ("
			+ "_id integer primary key autoincrement, "
			+ userIdColumn + " text not null, " 
			+ registerNameColumn + " text, "
			+ realNameColumn + " text, " 
			+ nickNameColumn + " text, " 
			+ genderColumn + " text, "
			+ schoolIdColumn + " text, " 
			+ headerImageUrlColumn + " text, "
			+ mobileColumn + " text, " 
			+ passwordColumn + " text, " 
			+ signColumn + " text, " 
			+ verifyStateColumn + " text, " 
			+ relationAccountColumn + " text, " 
			+ permissionLevelColumn + " text, "
			+ typeColumn + " text, " 
			+ flagOfUpdatingColumn + " text, "
			+ areaIdColumn + " text, " 
			+ domainColumn + " text, "
			+ " text, "
			+ p2pMessageSyncAtColumn + " text, " 
			+ groupMessageSyncAtColumn + " text, "
			+ publicMessageSyncAtColumn + " text, "
			+ sessionIdColumn + " text, "
			+ postColumn + " text, "
			+ registeFromColumn + " text"
			+ ");";
}
