/*
 * Stores and reads chat groups in the SQLite table t_group through AppDbo, and turns raw rows
 * (ArrayMap keyed by column name) into Group or FriendGroup objects. Reads build SQL text with
 * values quoted by toSqlLiteral, while most writes use ContentValues, bound arguments or compiled
 * statements. The current user's type, compared with AppConfig's getTypeThree, decides which group
 * types are listed and which membership rows are counted or cleared. saveFixedGroups runs a full
 * sync in one transaction: it clears non-CG groups and members, upserts the groups, then writes
 * friends and membership rows through saveGroupFriends. Teacher groups, including the one with id
 * "-2", are built in memory and never stored.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.util.ArrayMap;

import com.valrivel.common.exception.DBError;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.GoupContent;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PinyinUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupDao {

	/**
	 * Used by the ContentValues-based writes; the raw SQL strings below spell the table name out
	 * as "t_group".
	 */
	public static final String TABLE_NAME = "t_group";

	public static final String GROUP_ID = "g_id";

	public static final String GROUP_NAME = "g_name";

	public static final String CREATOR_ID = "creator_id";

	public static final String CREATED_AT = "created_at";

	public static final String MEMBERS_COUNT = "members_count";

	public static final String HEADER_IMAGE_URL = "header_image_url";

	public static final String SET_NAME = "set_name";

	public static final String SAVE = "save";

	public static final String IS_NEW = "is_new";

	public static final String SORT = "sort";

	public static final String GROUP_TYPE = "group_type";


	/**
	 * These three columns hold school, grade and class ids; they appear in CREATE_TABLE_SQL, both
	 * row mappers and the ordering in loadGroupList.
	 */
	private static String SCHOOL_ID_COLUMN = "schoolid";

	private static String GRADE_ID_COLUMN = "gradeid";

	private static String CLASS_ID_COLUMN = "classid";
	/**
	 * Every column except _id is text, including ids, members_count and sort, so numeric ordering
	 * needs a cast. g_id has no unique constraint, which is why existsGroup is checked before
	 * inserting.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (_id integer primary key autoincrement, " + GROUP_ID
			+ " text not null, " + GROUP_NAME + " text, " + CREATOR_ID + " text, " + MEMBERS_COUNT + " text, " + HEADER_IMAGE_URL + " text, " + CREATED_AT
			+ " text, " + SET_NAME + " text, " + SAVE + " text, " + IS_NEW + " text, " + SORT + " text," + SCHOOL_ID_COLUMN
			+ " text," + GRADE_ID_COLUMN + " text," + CLASS_ID_COLUMN + " text," + GROUP_TYPE + " text);";
	
	/**
	 * Each row comes from a select *, so keys are column names. Only eight columns are copied;
	 * group_type, sort, is_new and the school, grade and class ids stay unset. A value that is not
	 * a String fails its cast; the exception is printed and rethrown.
	 */
	private Group<FriendGroup> toFriendGroups(List<ArrayMap> data) {
		
		Group<FriendGroup> groups = new Group<FriendGroup>();
		try {
			for (ArrayMap row : data) {
				FriendGroup entity = new FriendGroup();
				entity.setGroupId((String) row.get(GROUP_ID));
				entity.setGroupName((String) row.get(GROUP_NAME));
				entity.setCreatorId((String) row.get(CREATOR_ID));
				entity.setMembersCount((String) row.get(MEMBERS_COUNT));
				entity.setCreatedAt((String) row.get(CREATED_AT));
				entity.setHeaderImageUrl((String) row.get(HEADER_IMAGE_URL));
				entity.setSetName((String) row.get(SET_NAME));
				entity.setSave((String) row.get(SAVE));
				
				groups.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return groups;
	}
	
	/**
	 * 生成排序关键字
	 */
	private String getSortKey(String name) {
		// The key is written to the sort column for groups, and saveGroupFriends stores it on each
		// friend.
		return PinyinUtil.getInstance().toSortKey(name);
	}

	private static String toSqlLiteral(String value) {
		// sqlEscapeString wraps the text in single quotes and doubles any quote inside, so a'b
		// becomes 'a''b'. String.valueOf turns null into the text null, so a null id becomes the
		// quoted word 'null' and not SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Each step is ANDed into result, so one failing step makes the whole call false while later
	 * steps still run. An exception stops the remaining steps and makes the call false.
	 */
	private boolean refreshFriendData(Context context, boolean result) {
		try {
			// Users of the third type lose only groups and the orphaned membership and friend rows
			// removed by the other DAOs. Every other user loses all non-CG groups, membership rows
			// and friend rows.
			if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
				result &= new GroupDao().deleteInvalidGroups(context);
				result &= new GroupFriendDao().deleteOrphanGroupFriends(context);
				result &= new FriendDao().deleteOrphanFriends(context);
			} else {
				result &= new GroupDao().deleteInvalidGroups(context);
				result &= AppDbo.getInstance(context).sqlExecSQL("delete from t_groupFriend where user_type!='CG'");
				result &= AppDbo.getInstance(context).sqlExecSQL("delete from t_friend where user_type!='CG'");
			}
		}
		catch (Exception ex) { result = false; }
		
		return result;
	}
	/**
	 * Map集合转换为对象
	 * @param data
	 * @return
	 */
	private Group<Group> toGroupObjects(Context context,List<ArrayMap> data) {
		
		// Ten columns are copied into each Group. A null list or a bad row is caught, and the
		// groups built so far are returned, so a failure on the third row gives a list of two.
		Group<Group> groups = new Group<Group>();
		try {
			int len =data.size();
			for (int i=0;i<len;i++) {
				Group group=new Group();
				ArrayMap row =data.get(i);
					group.setCREATEID((String) row.get(CREATOR_ID));
					group.setCREATETIME((String) row.get(CREATED_AT));
					group.setGROUPID((String) row.get(GROUP_ID));
					group.setGROUPNAME((String) row.get(GROUP_NAME));
					group.setGROUPTYPE((String) row.get(GROUP_TYPE));
					group.setHEADIMAGEURL((String) row.get(HEADER_IMAGE_URL));
					group.setSave((String) row.get(SAVE));
					group.setSCHOOLID((String) row.get(SCHOOL_ID_COLUMN));
					group.setGRADEID((String) row.get(GRADE_ID_COLUMN));
					group.setCLASSID((String) row.get(CLASS_ID_COLUMN));

				groups.add(group);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return groups;
	}

	public int countMembers(Context context, String groupId, String type) {
		
		int count = 0;
		try {
			List<ArrayMap> map;
			// Id "-2" is the in-memory teacher group. It counts every friend of the third type
			// except the current user, whatever their membership.
			if (groupId.equals("-2")) {// 虚拟教师组
				String sql = "select count(*) from t_friend where " +
						"user_type=" + "'" + AppConfig.getInstance().getTypeThree() + "'" +
						" and f_id!=" + toSqlLiteral(UserProviderHelper.getCurrentUser(context).getUserId());
				map = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			}
			else {
				// For third-type users, "GG" groups count members whose membership type is type
				// one, and every other group type counts type-three members. Both exclude the
				// current user.
				if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
					if (type.equals("GG")) {
						String sql = "select count(*) from  " +
								"t_friend as friend,t_groupFriend as friendgroup" +
								" where " +
								"friend.f_id=friendgroup.f_id and friendgroup.g_id=" + toSqlLiteral(groupId) + " and friendgroup.user_type=" + "'"
								+ AppConfig.getInstance().getTypeOne() + "'";
						sql = sql + " and friend.f_id!=" + toSqlLiteral(UserProviderHelper.getCurrentUser(context).getUserId());
						map = AppDbo.getInstance(context).sqlQueryObjectList(sql);
					}
					else {
						String sql = "select count(*) from " +
								"t_friend as friend,t_groupFriend as friendgroup" +
								" where " +
								"friend.f_id=friendgroup.f_id and friendgroup.g_id=" + toSqlLiteral(groupId) + " and friendgroup.user_type=" + "'"
								+ AppConfig.getInstance().getTypeThree() + "'";
						sql = sql + " and friend.f_id!=" + toSqlLiteral(UserProviderHelper.getCurrentUser(context).getUserId());
						map = AppDbo.getInstance(context).sqlQueryObjectList(sql);

					}
				}
				else {
					// For other users, "TG" counts type-three members without the current user.
					// Any other type counts type-one members and keeps the current user in the
					// count.
					if (type.equals("TG")) {
						String sql = "select count(*) from " +
								"t_friend as friend,t_groupFriend as friendgroup" +
								" where " +
								"friend.f_id=friendgroup.f_id and friendgroup.g_id=" + toSqlLiteral(groupId) + " and friendgroup.user_type=" + "'"
								+ AppConfig.getInstance().getTypeThree() + "'";
						sql = sql + " and friend.f_id!=" + toSqlLiteral(UserProviderHelper.getCurrentUser(context).getUserId());
						map = AppDbo.getInstance(context).sqlQueryObjectList(sql);
					}
					else {
						// The join on f_id means a membership row with no matching t_friend row is
						// never counted.
						String sql = "select count(*) from t_friend as friend,t_groupFriend as friendgroup" +
								" where " +
								"friend.f_id=friendgroup.f_id and friendgroup.g_id=" + toSqlLiteral(groupId) + " and friendgroup.user_type=" + "'"
								+ AppConfig.getInstance().getTypeOne() + "'";
						map = AppDbo.getInstance(context).sqlQueryObjectList(sql);
					}
				}
			}
			
			// The single count row is read under the key "count(*)" as a String and converted by
			// DateUtil.toInt.
			ArrayMap row = map.get(0);
			
			String value = (String) row.get("count(*)");
			
			count = DateUtil.toInt(value);
		} catch (Exception e) {
			e.printStackTrace();
			// A null groupId or type, an empty result or any query failure all give 0.
			count = 0;
		}
		
		return count;
	}
	
	/**
	 * All renames share one transaction. count adds one per input id that matched any row, so if
	 * three names are given and the second id is not stored, the result is 2. An exception skips
	 * setTransactionSuccessful, so endTransaction rolls back every rename and the exception is
	 * rethrown.
	 */
	public long updateGroupNames(Context context, List<GoupContent> groups) {
		long count = 0;
		SQLiteDatabase db = null;
		try {
			int length = groups.size();
			String log = "t_group表开始更新，共有" + length + "条记录";
			Logger.logInfo(log);
			
			db = AppDbo.getInstance(context).getReadableDatabase();
			db.beginTransaction();
			
			for (int i = 0; i < length; i++) {
				GoupContent group = groups.get(i);
				
				ContentValues values = new ContentValues();
				
				values.put(GROUP_NAME, group.getGroup_name());
				
				String[] whereArgs = new String[] { group.getGroup_id() };
				// The id is passed as a bound argument, so no quoting is needed here.
				int num = db.update(TABLE_NAME, values, "g_id=?", whereArgs);
				if (num > 0) {
					count++;
				}
			}
			
			log = "t_group表更新成功，共更新了" + count + "条记录";
			Logger.logInfo(log);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			String log = "t_group表更新失败";
			Logger.logError(log);
			
			e.printStackTrace();
			throw e;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		
		return count;
	}
	
	public ArrayMap<String, String> findGroupRow(Context context, String groupId) {
		ArrayMap<String, String> row = null;
		try {
			String filter = " where g_id=" + toSqlLiteral(groupId);
			// Both branches build the same filter, so the numeric value of the id does not change
			// the query.
			int id = DateUtil.toInt(groupId);
			if (id > 0)
				filter = " where g_id=" + toSqlLiteral(groupId);
			
			String sql = "select * from t_group" + filter;
			
			List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			if (result != null) {
				// An empty result throws on get(0). That exception is caught, so a missing group
				// and a failed query both return null.
				row = result.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return row;
	}
	
	/**
	 * Lists every group except CG and PG, ordered numerically by grade and then by class. A
	 * teacher entry is then appended, and school-leader, admin-staff and teacher groups are moved
	 * to the front. The groupDao argument does the query and conversion.
	 */
	public List<FriendGroup> loadGroupList(Context context, GroupDao groupDao) {
		List<FriendGroup> list = new ArrayList<FriendGroup>();
		
		String where = " where group_type!='CG' and group_type!='PG' order by cast(" + GRADE_ID_COLUMN + " as int),cast(" +
				CLASS_ID_COLUMN + " as int) asc";
		// queryGroupObjects returns null if its query throws.
		Group<Group> groups = groupDao.queryGroupObjects(context, where);
		List<FriendGroup> friendGroups = groupDao.toFriendGroupList(groups,"");
		// Third-type users get the single virtual "-2" group. Other users get one teacher group
		// per class.
		if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
			friendGroups.add(createTeacherGroup(context));
		} else {
			// createTeacherGroups renames the same Group objects in place. The FriendGroups above
			// were already copied, so they keep the original names.
			List<FriendGroup> t = new GroupDao().createTeacherGroups(groups);
			int len = t.size();
			for (int i = 0; i < len; i++) {
				FriendGroup g = t.get(i);
				friendGroups.add(g);
			}
		}
		boolean leaderIsDefined = false;
		boolean adminIsDefined = false;
		// The insert index depends on which named groups were seen earlier. Example: input [A,
		// leader, admin, teacher] gives [A], then [leader, A], then admin at index 1 [leader,
		// admin, A], then teacher at index 2 [leader, admin, teacher, A].
		for (FriendGroup item : friendGroups) {
			if("教师组".equals(item.getGroupName())) {
				if(!leaderIsDefined && !adminIsDefined) {
					list.add(0,item);
				}
				else if(leaderIsDefined && adminIsDefined) {
					list.add(2,item);
				}
				else{
					list.add(1,item);
				}
			}else if("行政人员".equals(item.getGroupName())) {
				if(leaderIsDefined) {
					list.add(1,item);
				}
				else{
					list.add(0,item);
				}
				adminIsDefined=true;
			}else if("校领导".equals(item.getGroupName())) {
				list.add(0,item);
				leaderIsDefined=true;
			}
			else{
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * 修改群组
	 * @param context
	 * @param group
	 */
	public boolean updateGroup(Context context, FriendGroup group) {
		
		// g_id is not in the values, so the key never changes. The sort key is recomputed from the
		// new name.
		try {
			ContentValues values = new ContentValues();
			
			values.put(GROUP_NAME, group.getGroupName());
			// The FriendGroup's user type is what gets stored in group_type.
			values.put(GROUP_TYPE, group.getUserType());
			values.put(CREATOR_ID, group.getCreatorId());
			values.put(MEMBERS_COUNT, group.getMembersCount());
			values.put(CREATED_AT, group.getCreatedAt());
			values.put(SORT, getSortKey(group.getGroupName()));
			values.put(HEADER_IMAGE_URL, group.getHeaderImageUrl());
			values.put(SET_NAME, group.getSetName());
			values.put(SAVE, group.getSave());
			values.put(SCHOOL_ID_COLUMN, group.getSchool_id());
			values.put(GRADE_ID_COLUMN, group.getGrade_id());
			values.put(CLASS_ID_COLUMN, group.getClass_id());
			String whereClause = GROUP_ID + "=?";
			String[] whereArgs = new String[] { String.valueOf(group.getGroupId()) };
			int result = AppDbo.getInstance(context).sqlUpdate(TABLE_NAME, values, whereClause, whereArgs);
			
			// Every row sharing the g_id is updated. true means at least one row changed.
			boolean state = result != 0;
			String message = "update state:" + state;
			Logger.logInfo(message);
			
			return state;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * 添加或修改群组
	 * @param context
	 * @param groups
	 */
	public boolean saveGroups(Context context, Group<FriendGroup> groups) {
		
		try {
			for (FriendGroup group : groups) {
				// The booleans from updateGroup and insertGroup are ignored, so this returns true
				// unless an exception is thrown. Because existsGroup answers true when its own
				// query fails, such a group is updated rather than inserted.
				if (existsGroup(context, group.getGroupId())) {
					updateGroup(context, group);
				} else {
					insertGroup(context, group);
				}
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 查找群组
	 * @param context
	 * @param groupId 查找的主键
	 * @return
	 */
	public FriendGroup findGroup(Context context, String groupId) {
		try {
			// Unlike findGroupRow, a failure is rethrown. Only a query that finds no row yields
			// null.
			String filter = " where g_id=" + toSqlLiteral(groupId);
			int id = DateUtil.toInt(groupId);
			if (id > 0)
				filter = " where g_id=" + toSqlLiteral(groupId);
			
			String sql = "select * from t_group" + filter;
			
			List<ArrayMap> result = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			
			Group<FriendGroup> res = toFriendGroups(result);
			FriendGroup group = res.size() > 0 ? res.get(0) : null;
			return group;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Third-type users get SG, GG, PG and RG groups, then DG groups, then a teacher entry built
	 * only from a name and the id "-2". Other users get PG, GG and TG groups, followed by a
	 * teacher copy of each of those same groups.
	 */
	public Group<FriendGroup> loadMyGroups(Context context) {

		Group<FriendGroup> groupFriends = new Group<FriendGroup>();
		try {
			String filter="";
			if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
			    filter = " where "+GROUP_TYPE+"='SG' or "+ GROUP_TYPE+"='GG' or "+ GROUP_TYPE+"='PG' or "+ GROUP_TYPE+"='RG'";
			} else {
				filter = " where "+GROUP_TYPE+"='PG' or "+ GROUP_TYPE +"='GG' or "+ GROUP_TYPE +"='TG'";
			}
			// The filter has only OR terms, so it needs no parentheses. If the query throws,
			// mgroups is null.
			Group<Group>	mgroups = queryGroupObjects(context, filter);

			Group<FriendGroup> bgroups = toFriendGroupList(mgroups, "我的班级");

			for( FriendGroup item:bgroups) {
				groupFriends.add(item);

			}
			if(UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree())) {
				//查询机构群组
					String sql = "select * from " + TABLE_NAME + " where  " + GROUP_TYPE + "='DG'";
					List<ArrayMap> data = AppDbo.getInstance(context).sqlQueryObjectList(sql);

					// 转换为Group对象
					Group<Group> groups = toGroupObjects(context,data);
					List<FriendGroup> dgroups = toFriendGroupList(groups,"机构");
					for( FriendGroup item:dgroups) {
						groupFriends.add(item);

					}

				//查询教师组
				Group<Group> tg = new Group<Group>();
				// This Group is not stored. Only its name and id are set, so the other fields come
				// from Group's defaults.
				Group g = new Group();
				g.setGROUPNAME("教师组");
				g.setGROUPID("-2");
                tg.add(g);
				Group<FriendGroup> tgroups = toFriendGroupList(tg, "教师");

				for (FriendGroup item : tgroups) {
					groupFriends.add(item);

				}
				return groupFriends;
			} else {
				//查询教师
				Group<Group> tg = new Group<Group>();
				// These are the same objects as in mgroups, renamed in place. bgroups were copied
				// first, so they keep the plain names. A group "1" yields a second entry "1教师"
				// with type three.
				for (Group group : mgroups) {
					group.setGROUPNAME(group.getGROUPNAME() + "教师");
					group.setGROUPTYPE(AppConfig.getInstance().getTypeThree());
					tg.add(group);
				}
				Group<FriendGroup> tgroups = toFriendGroupList(tg,"教师");
				for (FriendGroup item : tgroups) {
					groupFriends.add(item);

				}
				return groupFriends;
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Builds new FriendGroups and copies id, name, the school, grade and class ids, type, image
	 * and virtual flag. The type argument is not read by this method.
	 */
	public Group<FriendGroup> toFriendGroupList(Group<Group> groups,String type) {//公共的转换为FriendGroup的方法
		Group<FriendGroup>	list= new Group<FriendGroup>();
		int len = groups.size();
		for (int i = 0; i < len; i++) {
			FriendGroup groupItem = new FriendGroup();
			Group m = groups.get(i);
			groupItem.setGroupId(m.getGROUPID());
			groupItem.setGroupName(m.getGROUPNAME());
			groupItem.setSchool_id(m.getSCHOOLID());
			groupItem.setGrade_id(m.getGRADEID());
			groupItem.setClass_id(m.getCLASSID());
			groupItem.setUserType(m.getGROUPTYPE());
			groupItem.setHeaderImageUrl(m.getHEADIMAGEURL());
			groupItem.setVirtualGroup(m.isVirtualGroup());
			list.add(groupItem);
		}
		return list;
	}

	/**
	 * Mutates the given Group objects and does not copy them. Each gets "教师" appended, type "TG"
	 * and the virtual and class-teacher flags, while keeping its id and class id. Callers that
	 * reuse the list see the new names.
	 */
	public Group<FriendGroup> createTeacherGroups(Group<Group> groups){
		Group<Group> teacherGroups = new Group<Group>();//老师的组

		for (Group g : groups) {
			g.setGROUPNAME(g.getGROUPNAME() + "教师");
			g.setGROUPTYPE("TG");
			g.setVirtualGroup(true);
			g.setCreateTeacherGroupForClass(true);
			g.setCLASSID(g.getCLASSID());
			g.setGROUPID(g.getGROUPID());
			teacherGroups.add(g);
		}
			return toFriendGroupList(teacherGroups,"教师");
	}
	protected FriendGroup createTeacherGroup(Context context) {
		// The id "-2" is the value countMembers treats as all type-three friends.
		FriendGroup g = new FriendGroup();
		g.setGroupId("-2");
		g.setVirtualGroup(true);
		g.setHeaderImageUrl("default");
		g.setUserType(AppConfig.getInstance().getTypeThree());
		g.setGroupName("教师组");
		return g;
	}
	/**
	 * 插入群组
	 * @param context
	 * @param group
	 */
	public boolean insertGroup(Context context, FriendGroup group) {
		
		try {
			// g_id is not unique, so inserting the same id twice stores two rows. Callers check
			// existsGroup first.
			ContentValues values = new ContentValues();
			
			values.put(GROUP_ID, group.getGroupId());
			values.put(GROUP_NAME, group.getGroupName());
			values.put(CREATOR_ID, group.getCreatorId());
			values.put(MEMBERS_COUNT, group.getMembersCount());
			values.put(SORT, getSortKey(group.getGroupName()));
			values.put(CREATED_AT, group.getCreatedAt());
			values.put(HEADER_IMAGE_URL, group.getHeaderImageUrl());
			values.put(SET_NAME, group.getSetName());
			values.put(SCHOOL_ID_COLUMN, group.getSchool_id());
			values.put(GRADE_ID_COLUMN, group.getGrade_id());
			values.put(CLASS_ID_COLUMN, group.getClass_id());
			values.put(GROUP_TYPE, group.getUserType());
			values.put(SAVE, group.getSave());
			
			long res = AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, values);
			// -1 is the failure value from the insert. Any other value is the new row id.
			boolean state = res != -1L;
			
			return state;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean saveFixedGroups(Context context_, Group<FriendGroup> groups) throws DBError {
		
		SQLiteDatabase db = null;
		boolean result = true;
		try {
			// Opens a writable transaction, then refreshes friend data and upserts the groups. The
			// non-short-circuit & makes saveGroups run even when the refresh already failed.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			String message = "处理固定群组，开始:" + time;
			Logger.logInfo(message);
			
			db = AppDbo.getInstance(context_).getWritableDatabase();
			db.beginTransaction();

			result = refreshFriendData(context_, true) & new GroupDao().saveGroups(context_, groups);
			if (!result) {
				// Throwing here skips setTransactionSuccessful, so endTransaction rolls back the
				// deletions and upserts.
				throw new DBError("更新通讯录出错");
			}
			
			// Friends and membership rows are written only after the groups are stored, inside the
			// same transaction.
			saveGroupFriends(context_, groups);
			
			db.setTransactionSuccessful();
			
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			message = "处理固定群组，结束:" + time;
			Logger.logInfo(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including the DBError thrown above, is replaced by a new DBError with
			// the same message. A false result therefore never returns; it always becomes this
			// exception.
			throw new DBError("更新通讯录出错");
		} finally {
			// inTransaction guards the end call, so it is skipped when no transaction is open.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		
		return result;
	}
	
	public boolean updateGroupName(Context context, String groupId,
			String newGroupName) {
		
		// 转义单引号，避免SQL注入
		String safeName = newGroupName == null ? null : newGroupName.replace("'", "''");
		// The name is quoted by hand, so O'Neil becomes 'O''Neil'. A null name becomes the literal
		// text null stored in g_name.
		String sql = "update t_group set g_name='" + safeName + "' where g_id=" + toSqlLiteral(groupId);
		try {
			boolean res = AppDbo.getInstance(context).sqlExecSQL(sql);
			
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	public void saveGroupWithFriends(Context context, FriendGroup group) throws DBError {
		
		try {
			// There is no transaction here, so a failure after the upsert leaves the group saved.
			if (existsGroup(context, group.getGroupId())) {
				updateGroup(context, group);
			} else {
				insertGroup(context, group);
			}
			
			Group<Friend> friends = group.getFriends();
			// A null or empty friend list keeps the group's existing membership rows. A non-empty
			// list replaces them all.
			if ((friends != null) && (friends.size() != 0)) {
				FriendDao friendDao = new FriendDao();
				GroupFriendDao gfDao = new GroupFriendDao();
				
				int length = friends.size();
				
				String sql = "delete from t_groupFriend where g_id=" + toSqlLiteral(group.getGroupId());
				AppDbo.getInstance(context).sqlExecSQL(sql);
				
				for (int i = 0; i < length; i++) {
					Friend friend = friends.get(i);
					// The sort key is set on the friend before insertion so both tables store the
					// same value.
					friend.setSort(getSortKey(friend.getRealName()));
					
					friendDao.insertFriend(context, friend); // 添加
					gfDao.insertGroupFriend(context, group, friend);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is wrapped, keeping its cause.
			throw new DBError(e);
		}
	}
	
	/**
	 * 批量添加群员
	 * 
	 * @param context
	 * @param groups
	 */
	public void saveGroupFriends(Context context, Group<FriendGroup> groups) throws DBError {
		
		// Opens no transaction of its own; saveFixedGroups calls it inside one. Each of the two
		// statements is compiled once and rebound for every friend.
		int count = groups.size();
		
		FriendDao friendDao = new FriendDao();
		GroupFriendDao gfDao = new GroupFriendDao();
		
		SQLiteDatabase db = AppDbo.getInstance(context).getWritableDatabase();
		
		SQLiteStatement friendStmt = null;
		SQLiteStatement relationStmt = null;
		
		DbMigrator d = new DbMigrator();
		// 好友表
		String sql = "insert or replace into t_friend ("
				+ d.joinWithComma(new String[] { "f_id", "f_name", "real_name", "sex", "header_image_url",
						"mobile", "sign", "sort", "user_type", "school_id" })
				+ ") values (?,?,?,?,?,?,?,?,?,?)";
		
		try {
		friendStmt = db.compileStatement(sql);
		
		// 群成员表
		sql = "insert or replace  into t_groupFriend ("
				+ d.joinWithComma(new String[] { "g_id", "f_id", "f_name",
						"real_name", "user_type", "sort", "header_image_url" })
				+ ") values (?,?,?,?,?,?,?)";
		
		relationStmt = db.compileStatement(sql);
		
		for (int i = 0; i < count; i++) {
			FriendGroup group = groups.get(i);
			
			Group<Friend> friends = group.getFriends();
			
			// Groups without friends are skipped and their existing rows stay as they are.
			if ((friends == null) || (friends.size() == 0)) {
				continue;
			}
			
			int length = friends.size();
			String log = "处理固定群组:name=" + group.getGroupName() + "size=" + length + "--"
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			Logger.logInfo(log);
			
			for (int j = 0; j < length; j++) {
				// 好友表
				Friend friend = friends.get(j);
				
				String sort = getSortKey(friend.getRealName());
				friend.setSort(sort);
				// Android's bindString rejects null, so every bound friend field must be non-null.
				// Every position is rebound on each pass, so no value carries over from the
				// previous friend.
				friendStmt.bindString(1, friend.getUserId());
				friendStmt.bindString(2, friend.getRegisterName());
				friendStmt.bindString(3, friend.getRealName());
				friendStmt.bindString(4, friend.getGender());
				friendStmt.bindString(5, friend.getHeader_image_url());
				friendStmt.bindString(6, friend.getMobile());
				friendStmt.bindString(7, friend.getSign());
				friendStmt.bindString(8, friend.getSort());
				friendStmt.bindString(9, friend.getType());
				friendStmt.bindString(10, friend.getSchool_id());
				friendDao.executeStatement(context, friendStmt);
				
				// 群成员表
				relationStmt.bindString(1, group.getGroupId());
				relationStmt.bindString(2, friend.getUserId());
				relationStmt.bindString(3, friend.getRegisterName());
				relationStmt.bindString(4, friend.getRealName());
				relationStmt.bindString(5, friend.getType());
				relationStmt.bindString(6, friend.getSort());
				relationStmt.bindString(7, friend.getHeader_image_url());
				gfDao.executeStatement(context, relationStmt);
			}
		}
		} finally {
			// Both statements are closed even when binding or execution throws; that exception
			// then propagates.
			if (friendStmt != null) {
				friendStmt.close();
			}
			if (relationStmt != null) {
				relationStmt.close();
			}
		}
	}
	
	/**
	 * 删除所有的群组
	 * 
	 * @param context
	 */
	public boolean deleteAllGroups(Context context) {
		
		boolean state = false;
		try {
			// A null where clause deletes every row. The result is false when the table was
			// already empty.
			int count = AppDbo.getInstance(context).sqlDelete(TABLE_NAME, null, null);
			String message = "delete number:" + count;
			Logger.logInfo(message);
			
			state = count != 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return state;
	}
	
	/**
	 * 判断一条群组记录是否存在
	 * 
	 * @param groupId
	 *            群组记录主键
	 * @return
	 */
	public boolean existsGroup(Context context, String groupId) {
		
		// Starts as true, so a failed query reports the group as present and saveGroups updates
		// instead of inserting.
		boolean state = true;
		try {
			String sql = "select g_id from t_group where g_id=" + toSqlLiteral(groupId);
			state = AppDbo.getInstance(context).hasRecords(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return state;
	}

	/**
	 * 查询一条群组记录
	 * 
	 * @param groupId
	 *            群组记录主键
	 * @return
	 */
	public Group queryGroup(Context context, String groupId) {

		Group group = null;
		try {
			// Returns the first matching Group, or null when none matches.
			String sql = "select * from " + TABLE_NAME + " where " + GROUP_ID + "=" + toSqlLiteral(groupId);
			List<ArrayMap> data = AppDbo.getInstance(context).sqlQueryObjectList(sql);

			 group = data.size()>0?toGroupObjects(context, data).get(0):null;


		} catch (Exception e) {

		}

		// Any exception is swallowed without logging, leaving null.
		return group;
	}
	
	/**
	 * 删除group_type不为CG的群组
	 * 
	 * @param context
	 * @return
	 */
	public boolean deleteInvalidGroups(Context context) {
		boolean state = false;
		
		try {
			// In SQL, NULL != 'CG' is not true, so rows with a NULL group_type are kept along with
			// the CG rows.
			String sql = "delete from t_group where group_type!='CG'";
			state = AppDbo.getInstance(context).sqlExecSQL(sql);
			if (state) {
				Logger.logInfo("删除组员表无效数据成功");
			} else {
				Logger.logError("删除组员表无效数据失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("删除组员表无效数据失败");
			throw e;
		}
		
		return state;
	}

	public Group<Group> queryGroupObjects(Context context, String filter) {

		Group<Group> groups = null;
		try {
			String sql = "";
			List<ArrayMap> data=null;
			if (UserProviderHelper.getCurrentUser(context).getType().equals(AppConfig.getInstance().getTypeThree()))  {
				// The filter is appended verbatim, so it must begin with a space. For example, "
				// where group_type='DG'" gives select * from t_group where group_type='DG'. Both
				// user types run the same query.
				sql="select * from "+TABLE_NAME+filter;
				data = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			} else {
				sql="select * from "+TABLE_NAME+filter;
				data = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			}

			// 转换为Group对象
			 groups = toGroupObjects(context, data);

		} catch (Exception e) {
		}

		// Stays null when any step throws, because the catch is empty.
		return groups;
	}

	/**
	 * 删除群组
	 * 
	 * @param groupId
	 *            群组记录主键
	 * @return
	 */
	public boolean deleteGroup(Context context, String groupId) {
		
		boolean state = false;
		try {
			// The id is bound as an argument. String.valueOf turns a null id into the text null.
			// true means at least one row was deleted.
			String whereClause = GROUP_ID + "=?";
			String[] whereArgs = new String[] { String.valueOf(groupId) };
			int count = AppDbo.getInstance(context).sqlDelete(TABLE_NAME, whereClause, whereArgs);
			String message = "delete row:" + count;
			Logger.logInfo(message);
			
			state = count != 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return state;
	}
	
	// 获得群组的名称
	public String queryGroupName(Context context, String gid) {
		
		String name = null;
		try {
			// The whole row is read and mapped, and only the name is kept. The result is null when
			// no row exists, and query failures are rethrown.
			String sql = "select * from t_group where g_id=" + toSqlLiteral(gid);
			List<ArrayMap> data = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			
			Group<FriendGroup> groups = toFriendGroups(data);
			name = groups.size() > 0 ? groups.get(0).getGroupName() : null;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return name;
	}
	
	// 获得群组的备注
	public String queryGroupSetName(Context context, String gid) {
		
		String setName = null;
		try {
			// Same lookup as queryGroupName but returns the set_name column, which may itself be
			// null for a stored group.
			String sql = "select * from t_group where g_id=" + toSqlLiteral(gid);
			List<ArrayMap> data = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			
			Group<FriendGroup> groups = toFriendGroups(data);
			
			setName = groups.size() > 0 ? groups.get(0).getSetName() : null;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return setName;
	}
	
	// 获得群组的头像URL
	public String queryGroupImageUrl(Context context, String gid) {
		
		String url = null;
		try {
			// Same lookup again, returning header_image_url. A null result does not tell a missing
			// group from a stored null URL.
			String sql = "select * from t_group where g_id=" + toSqlLiteral(gid);
			List<ArrayMap> data = AppDbo.getInstance(context).sqlQueryObjectList(sql);
			
			Group<FriendGroup> groups = toFriendGroups(data);
			
			url = groups.size() > 0 ? groups.get(0).getHeaderImageUrl() : null;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return url;
	}

}
