/*
 * Keeps the local friend list in the SQLite table t_friend and turns its rows into Friend objects
 * held in a Group. Reads go through AppDbo.sqlQueryObjectList, which gives one ArrayMap per row
 * keyed by column name; mapToFriend and mapListToGroup turn those maps into Friend objects. Writes
 * use ContentValues with replace-on-conflict, so the f_id primary key decides whether a save adds
 * a row or overwrites one. Group membership reads join t_friend with t_groupFriend on f_id. Most
 * list queries sort by the sort column, which saveTeacherGroup and updateFriend fill with a
 * PinyinUtil sort key.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.util.ArrayMap;

import com.valrivel.common.exception.DBError;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PinyinUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FriendDao {
	
	// TABLE NAME
	public static final String TABLE_NAME = "t_friend";
	
	// COLUMN NAMES 	
	public final static String COL_FRIEND_ID = "f_id";
	
	public final static String COL_FRIEND_NAME = "f_name";
	
	public final static String COL_REAL_NAME = "real_name";
	
	public final static String COL_SEX = "sex";
	
	public final static String COL_HEADER_IMAGE_URL = "header_image_url";
	
	public final static String COL_MOBILE = "mobile";
	
	public final static String COL_SIGN = "sign";
	
	/**
	 * Holds the PinyinUtil sort key as text; ordering by this column gives the display order of
	 * every list query here.
	 */
	public final static String COL_SORT = "sort";
	
	public final static String COL_USER_TYPE = "user_type";
	
	public final static String COL_SCHOOL_ID = "school_id";
	
	// CREATE TABLE
	public final static String CREATE_TABLE_SQL =
			"create table " + TABLE_NAME + "(" +
					COL_FRIEND_ID			+ " text not null primary key" + ", " +
					COL_USER_TYPE 			+ " text" + ", " +
					COL_SCHOOL_ID 			+ " text" + ", " +
					COL_FRIEND_NAME 		+ " text" + ", " +
					COL_REAL_NAME			+ " text" + ", " +
					COL_SEX 				+ " text" + ", " +
					COL_HEADER_IMAGE_URL 	+ " text" + ", " +
					COL_MOBILE 				+ " text" + ", " +
					COL_SORT 				+ " text" + ", " +
					COL_SIGN 				+ " text"  +
					");";
	
	/**
	 * Holds no state, so any instance behaves the same; saveTeacherGroup makes a fresh one without
	 * any setup.
	 */
	public FriendDao()
	{
	}
	
	// Turns a value into a quoted SQL string literal, or NULL when there is no value
	private static String toSqlLiteral(String value)
	{
		// Doubles embedded quotes, so O'Neil becomes 'O''Neil'. A null gives bare NULL, and a "=
		// NULL" comparison is never true in SQL, so lookups with a null value find no row.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
	
	/**
	 * Returns the first match in sort order, or null when there is no match or the query fails,
	 * since the exception is only printed.
	 */
	public Friend getFriendByName(Context context,String name)
	{
		Friend friend = null;
		try {
			
			// Starts with a space because queryFriends appends this text directly after the table
			// name.
			String where = " where " + COL_FRIEND_NAME + "=" + toSqlLiteral(name);
			Group<Friend> friends = queryFriends(context, where);
			if(friends != null && friends.size() != 0)
			{
				friend = friends.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friend;
	}
	
	public Group<Friend> getAllFriends(Context context)
	{
		try {
			// Exceptions are printed and rethrown, so callers see query failures, unlike
			// getFriendByName.
			return mapListToGroup(AppDbo.getInstance(context).sqlQueryObjectList("select * from t_friend order by "+COL_SORT));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Reads t_groupFriend alone, without joining t_friend, so only the fields copied below are
	 * set. It returns an empty group, never null, when there are no rows or the query fails.
	 */
	public Group<Friend> getGroupFriends(Context context,int groupId)
	{
		Group<Friend> group = new Group<Friend>();
		try {
			String sql="select * from t_groupFriend where g_id='"+groupId+"'"+" "+" order by "+COL_SORT;
			List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			if (list.size() == 0)
				return group;
			else
			{
				int resultCount = list.size();
				for (int i = 0; i < resultCount; i++)
				{
					ArrayMap map = list.get(i);
					
					// 创建好友对象
					Friend item = new Friend();
					item.setUserId((String) map.get(COL_FRIEND_ID));
					item.setHeader_image_url((String) map.get(COL_HEADER_IMAGE_URL));
					item.setRealName((String) map.get(COL_REAL_NAME));
					// The register name mirrors the real name instead of being read from f_name.
					item.setRegisterName(item.getRealName());
					item.setType((String) map.get(COL_USER_TYPE));
					item.setSort((String) map.get(COL_SORT));
					
					// 加入至集合中
					group.add(item);
				}				
			}
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();
		}
			
		return group;
	}
	
	/**
	 * Returns null when no user is signed in, otherwise a group that is possibly empty. A null
	 * groupId, groupFlag or user_type raises NullPointerException inside the try, so an empty
	 * group comes back.
	 */
	public Group<Friend> queryGroupMembers(Context context,String groupId, String groupFlag,String user_type) {
		Group<Friend> group = new Group<Friend>();
		if(UserProviderHelper.getCurrentUser(context)==null){
			group=null;
		}else{
			try {
				// The id -2 lists every type-three user in t_friend except the current user, with
				// no group join.
				if(groupId.equals("-2")){
					List<ArrayMap> list =AppDbo.getInstance(context).sqlQueryObjectList(
							"select * from t_friend where user_type='"+AppConfig.getInstance().getTypeThree()+"'"
							+" and f_id!='"+UserProviderHelper.getCurrentUser(context).getUserId()+"' order by sort");
					for (int i = 0; i < list.size(); i++){
						ArrayMap map = list.get(i);
						Friend friend = new Friend();
						friend.setUserId((String) map.get(FriendDao.COL_FRIEND_ID));
						friend.setHeader_image_url((String) map.get(FriendDao.COL_HEADER_IMAGE_URL));
						friend.setRealName((String)map.get(FriendDao.COL_REAL_NAME));
						friend.setRegisterName(friend.getRealName());
						friend.setType((String)map.get(FriendDao.COL_USER_TYPE));
						friend.setSort((String)map.get(FriendDao.COL_SORT));
						friend.setMobile((String)map.get(FriendDao.COL_MOBILE));
						group.add(friend);
					}	
				}else{
					String sql="";
					// the member type listed depends on the caller's user type and the group flag
					if(user_type.equals(AppConfig.getInstance().getTypeThree())){
						if(groupFlag.equals("GG")){
							sql="select * from  "+FriendDao.TABLE_NAME+" as friend,"
									+"t_groupFriend as friendgroup"
							+" where friend."+FriendDao.COL_FRIEND_ID+"=friendgroup.f_id "
							+"and friendgroup.g_id="+toSqlLiteral(groupId)+" "
							+"and friendgroup.user_type='"+AppConfig.getInstance().getTypeOne()+"'";
							// Removes the current user from their own member list; each of the
							// four branches adds the same clause.
							sql+=" and friend."+COL_FRIEND_ID+"!='"+UserProviderHelper.getCurrentUser(context).getUserId()+"'";
						}else{
							sql="select * from "+FriendDao.TABLE_NAME+" as friend,"
							+"t_groupFriend as friendgroup"
							+" where friend."+FriendDao.COL_FRIEND_ID+"=friendgroup.f_id "
							+"and friendgroup.g_id="+toSqlLiteral(groupId)+" "
							+"and friendgroup.user_type='"+AppConfig.getInstance().getTypeThree()+"'";
							sql+=" and friend."+COL_FRIEND_ID+"!='"+UserProviderHelper.getCurrentUser(context).getUserId()+"'";
						}						
					}else{
						if(groupFlag.equals("TG")){
							sql="select * from "+FriendDao.TABLE_NAME+" as friend,"
									+"t_groupFriend as friendgroup"
							+" where friend."+FriendDao.COL_FRIEND_ID+"=friendgroup.f_id "
							+"and friendgroup.g_id="+toSqlLiteral(groupId)+" "
							+"and friendgroup.user_type='"+AppConfig.getInstance().getTypeThree()+"'";
							sql+=" and friend."+COL_FRIEND_ID+"!='"+UserProviderHelper.getCurrentUser(context).getUserId()+"'";
						}else{
							sql="select * from "+FriendDao.TABLE_NAME+" as friend,"
									+"t_groupFriend as friendgroup"
							+" where friend."+FriendDao.COL_FRIEND_ID+"=friendgroup.f_id "
							+"and friendgroup.g_id="+toSqlLiteral(groupId)+" "
							+"and friendgroup.user_type='"+AppConfig.getInstance().getTypeOne()+"'";
							sql+=" and friend."+COL_FRIEND_ID+"!='"+UserProviderHelper.getCurrentUser(context).getUserId()+"'";
						}						
					}
					// Qualified with friend. because t_groupFriend also has a sort column, which
					// getGroupFriends orders by, so a bare name would be ambiguous in the join.
					sql+=" order by friend."+COL_SORT;
					List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(sql);
					for (int i = 0; i < list.size(); i++){
						ArrayMap map = list.get(i);
						Friend item = new Friend();
						item.setUserId((String) map.get(FriendDao.COL_FRIEND_ID));
						item.setMobile((String)map.get(FriendDao.COL_MOBILE));
						item.setHeader_image_url((String) map.get(FriendDao.COL_HEADER_IMAGE_URL));
						item.setRealName((String)map.get(FriendDao.COL_REAL_NAME));
						item.setRegisterName(item.getRealName());
						item.setType((String)map.get(FriendDao.COL_USER_TYPE));
						item.setSort((String)map.get(FriendDao.COL_SORT));
						group.add(item);
					}
				}				
			} catch (Exception e) {
				// 捕获异常，打印日志
				e.printStackTrace();
			}			
		}
						
		return group;
		
	}
	
	/**
	 * Produces the value stored in the sort column, so the lists sort by this key rather than by
	 * the raw name.
	 */
	public String toSortKey(String value)
	{		
		return PinyinUtil.getInstance().getSortKey(value);
	}
	
	/**
	 * A failing statement is printed and swallowed, so the caller cannot tell whether it ran.
	 */
	public void executeStatement(Context context,SQLiteStatement statement)
	{
		try {
			statement.execute();
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();				
		} 		
	}
	
	/**
	 * Stores the sort value as given on the Friend and does not recompute it; saveTeacherGroup
	 * sets it before calling. Failures are printed and swallowed.
	 */
	public void insertFriend(Context context, Friend friend) {
		try {
			// 定义Contents对象，组装记录
			ContentValues contents = new ContentValues();
			contents.put(COL_FRIEND_ID, friend.getUserId());
			contents.put(COL_FRIEND_NAME, friend.getRegisterName());
			contents.put(COL_REAL_NAME, friend.getRealName());
			contents.put(COL_SEX, friend.getGender());
			contents.put(COL_HEADER_IMAGE_URL, friend.getHeader_image_url());
			contents.put(COL_MOBILE, friend.getMobile());
			contents.put(COL_SIGN, friend.getSign());
			contents.put(COL_USER_TYPE, friend.getType());
			contents.put(COL_SCHOOL_ID, friend.getSchool_id());
			contents.put(COL_SORT, friend.getSort());
			AppDbo.getInstance(context).getWritableDatabase().insertWithOnConflict(
							TABLE_NAME, null, contents, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();	
			
		}
	}
	
	/**
	 * insertFriend catches its own errors, so one bad row does not stop the loop. The catch here
	 * mainly sees a null friends group, which is printed and rethrown.
	 */
	public void insertFriends(Context context, Group<Friend> friends) {
		try {
			for (Friend f : friends) {
				insertFriend(context, f);
			}
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();			
			throw e;
		}
	}
	
	/**
	 * where must be null or a complete clause starting with a space, such as " where f_name='x'".
	 * It must not contain its own order by, because the sort clause is appended after it.
	 */
	public Group<Friend> queryFriends(Context context, String where) 
	{
		try {
			String sql = "select * from " + TABLE_NAME;
			if (where != null)
			{
				sql += where;
			}	
			
			sql += " order by " + COL_SORT;
			return mapListToGroup(AppDbo.getInstance(context).sqlQueryObjectList(sql));
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();			
			throw e;
		} 
	
	}
	/**
	 * A null or empty list raises DBError before any transaction starts. Each friend's sort key is
	 * recomputed from the real name before saving, and endTransaction in finally commits only when
	 * setTransactionSuccessful was reached.
	 */
	public void saveTeacherGroup(Context context,Group<Friend> queryTeachers) throws DBError
	{	
		if(queryTeachers==null || queryTeachers.size()==0)
		{
			throw new DBError("教师信息错误，请联系管理员");
		}
		AppDbo dbo = AppDbo.getInstance(context);
		SQLiteDatabase db = dbo.getWritableDatabase();			
		try
		{			
			// 创建信息对象			
			final FriendDao friendDao = new FriendDao();	
			
			// The start and end times are logged around the loop so the duration of the batch can
			// be read from the log.
			Logger.logInfo("处理教师群组，开始:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			
			// 事务开始
			db.beginTransaction();	
			// 遍历群组成员
			int count = queryTeachers.size();
			for(int i=0;i<count;i++)
			{					
				Friend friend = queryTeachers.get(i);
				// 设置排序
				friend.setSort(toSortKey(queryTeachers.get(i).getRealName()));
				// 保存群组成员
				friendDao.insertFriend(context,friend);
			}
			
			// 设置事务已完成
			db.setTransactionSuccessful();
			Logger.logInfo("处理教师群组，结束:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			
		}
		catch(Exception e)
		{
			// Any failure is reported with this fixed message, and the original exception is not
			// attached.
			throw new DBError("更新其他老师信息出错");
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	public boolean deleteAllFriends(Context context) {
		try {
			// The where clause "1" matches every row. The result is true only if at least one row
			// was removed, so an already empty table gives false.
			int number = AppDbo.getInstance(context).sqlDelete(TABLE_NAME, "1", null);
			Logger.logInfo("delete number:" + number);
			return number == 0 ? false : true;
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();	
			throw e;
		} 
	}
		
	/**
	 * Leaves f_name untouched and recomputes sort from the new real name. It returns false when no
	 * row has this id, and it does not insert one.
	 */
	public boolean updateFriend(Context context, Friend friend) 
	{
		try 
		{
			ContentValues values = new ContentValues();
			values.put(COL_REAL_NAME, friend.getRealName());
			values.put(COL_SEX, friend.getGender());
			values.put(COL_HEADER_IMAGE_URL, friend.getHeader_image_url());
			values.put(COL_MOBILE, friend.getMobile());
			values.put(COL_SIGN, friend.getSign());
			values.put(COL_USER_TYPE, friend.getType());
			values.put(COL_SCHOOL_ID, friend.getSchool_id());
			values.put(COL_SORT, toSortKey(friend.getRealName()));
			
			int number = AppDbo.getInstance(context).sqlUpdate(
					TABLE_NAME, values,	COL_FRIEND_ID + "=" + toSqlLiteral(friend.getUserId()), null);

			return number == 0 ? false : true;
		} 
		catch (Exception e) 
		{
			// 捕获异常，打印日志
			e.printStackTrace();	
			throw e;
		} 
	}

	/**
	 * Returns the first row as a Friend, or null when the id is unknown or the query fails.
	 */
	public Friend getFriendById(Context context, String userId) 
	{
		try {			
			List<ArrayMap> list = AppDbo.getInstance(context).sqlQueryObjectList(
					"select * from " + TABLE_NAME + " where " + COL_FRIEND_ID + "=" + toSqlLiteral(userId));
			
			if (list.size() > 0) {

				return mapToFriend(list.get(0));
			} 			
		} catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();	
		} 
		return null;
	}
	public String getRealNameById(Context context, String userId)
	{
		String realName="";
		try {
			Friend friend=getFriendById(context,userId);
			// For an unknown id getFriendById returns null, so this line throws; the exception is
			// caught and the empty string is returned.
			realName=friend.getRealName();
		}catch (Exception e) {
			// 捕获异常，打印日志
			e.printStackTrace();	
		}
		return realName;
	}
	
	/**
	 * Removes t_friend rows whose f_id appears in no t_groupFriend row. If t_groupFriend is empty,
	 * every friend is deleted, so it only makes sense once memberships are loaded.
	 */
	public boolean deleteOrphanFriends(Context context) 
	{
		try
		{
			boolean result = AppDbo.getInstance(context).sqlExecSQL("delete from " + TABLE_NAME + " where " + COL_FRIEND_ID + 
					" not in (select distinct f_id from t_groupFriend)");
			
			if (result)			
				Logger.logInfo("删除组员表无效数据成功");			
			else
				Logger.logError("删除组员表无效数据失败");
			
			return result;
		}
		catch(Exception e)
		{
			// 捕获异常，打印日志
			e.printStackTrace();	
			Logger.logError("删除组员表无效数据失败");
			throw e;
		}
	}
	
	/**
	 * Returns true when a row with this id was removed; an unknown or null id gives false.
	 */
	public boolean deleteFriendById(Context context, String userId) 
	{
		try 
		{
			int number = AppDbo.getInstance(context).sqlDelete(TABLE_NAME, COL_FRIEND_ID + "=" + toSqlLiteral(userId), null);
			Logger.logInfo("delete row:" + number);
			return number == 0 ? false : true;
		} 
		catch (Exception e) 
		{
			// 捕获异常，打印日志
			e.printStackTrace();	
			throw e;
		} 
	}
	
	/**
	 * Casts every column to String, which matches the all-text schema; a missing key leaves that
	 * field null. If a cast fails, the partly filled Friend is still returned.
	 */
	private Friend mapToFriend(ArrayMap map)
	{					
		Friend friend = null;
		try
		{
			friend = new Friend();		
			friend.setUserId((String)map.get(COL_FRIEND_ID));
			friend.setRegisterName((String)map.get(COL_FRIEND_NAME));
			friend.setRealName((String)map.get(COL_REAL_NAME));
			friend.setGender((String)map.get(COL_SEX));
			friend.setHeader_image_url((String)map.get(COL_HEADER_IMAGE_URL));
			friend.setMobile((String)map.get(COL_MOBILE));					
			friend.setSign((String)map.get(COL_SIGN));
			friend.setSort((String)map.get(COL_SORT));
			friend.setType((String)map.get(COL_USER_TYPE));
			friend.setSchool_id((String)map.get(COL_SCHOOL_ID));
		}
		catch(Exception e)
		{
			// 捕获异常，打印日志
			e.printStackTrace();	
		}
							
		return friend;
	}
	
	/**
	 * Keeps the row order of the query, so the sort order from the SQL carries into the group. A
	 * null list throws, and the exception is printed and rethrown.
	 */
	private Group<Friend> mapListToGroup(List<ArrayMap> list)
	{
		try
		{
			Group<Friend> group = new Group<Friend>();
			for(ArrayMap map : list )
			{
				group.add(mapToFriend(map));
			}
			return group;
		}
		catch(Exception e)
		{
			// 捕获异常，打印日志
			e.printStackTrace();
			throw e;
		}
		
	}
}
