/*
 * Names the t_user_id table and builds its create statement: an autoincrement _id plus a required
 * user_id text column.
 */
package com.renlavik.cloudattendance.database;

public class UserIdColumns {

	public static final String tableName = "t_user_id";

	public static final String userIdColumn = "user_id";

	public static final String createTableSql = "create table " + tableName
			+ " (" + "_id integer primary key autoincrement, " + userIdColumn
			+ " text not null);";

}
