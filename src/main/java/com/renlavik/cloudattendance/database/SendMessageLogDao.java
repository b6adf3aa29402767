/*
 * Reads and writes the sent-message log (SnSendmessagelog) through the AppDbo singleton, mixing
 * ORMLite QueryBuilder queries with raw SQL strings. The raw statements place schoolId between
 * single quotes after escape doubles any quote in it, and place type in as an int. Unread state
 * lives in the isRead column: the count methods count rows with isRead=0, and markReadByType and
 * markSchoolRead set it to 1. countUnread and the empty-schoolId form of getLatest consider only
 * rows whose schoolId also appears in snSchool.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.j256.ormlite.stmt.QueryBuilder;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.DateUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMessageLogDao {

	/**
	 * 批量插入
	 * 
	 * @param context
	 * @param list
	 * @return
	 */
	public int insertAll(Context context, Group<SnSendmessagelog> list) {
		// Counts the rows inserted. If AppDbo's insert reports 0, the method returns 0 at once
		// even though earlier rows of the list stay inserted; an exception instead ends the loop
		// and returns the count so far.
		int result = 0;
		try {
			for (SnSendmessagelog t : list) {
				if (AppDbo.getInstance(context).insert(SnSendmessagelog.class, t) == 0) {
					return 0;
				}
				result++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public List<SnSendmessagelog> queryRecent(Context context, String schoolId, int type, int sub_type, int count) {
		List list = null;
		try {
			QueryBuilder qb = AppDbo.getInstance(context).queryBuilder(SnSendmessagelog.class);
			// each qb.where() starts a new clause, so the conditions are chained on one
			com.j256.ormlite.stmt.Where where = qb.where().eq("schoolId", schoolId).and().eq("type", type);
			// A sub_type of 0 or less adds no sub_type condition, so messages of every sub type
			// come back.
			if (sub_type > 0) {
				where.and().eq("sub_type", sub_type);
			}
			qb.orderBy("createTime", false);
			// The rows are sorted newest first and cut to count, then reversed below, so the
			// caller gets the latest count messages oldest first: with count 3 and times 1 to 5,
			// the result is 3, 4, 5.
			qb.limit(Long.valueOf(count));
			list = AppDbo.getInstance(context).queryList(SnSendmessagelog.class, qb);
			Collections.reverse(list);

			// Marks every message of this school and type as read, not only the ones returned, and
			// does so only after the query has succeeded.
			markReadByType(context, schoolId, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * One page of a school's messages of one type, newest first. A count of 0 or less means no
	 * limit.
	 */
	public List<SnSendmessagelog> queryMessages(Context context, String schoolId, int type, int offset, int count) {
		List list = null;
		try {
			QueryBuilder qb = AppDbo.getInstance(context).queryBuilder(SnSendmessagelog.class);
			qb.where().eq("schoolId", schoolId).and().eq("type", type);
			qb.orderBy("createTime", false);
			// offset rows are skipped before the limit applies: offset 20 with count 10 gives the
			// 21st to 30th newest messages.
			qb.limit(Long.valueOf(count > 0 ? count : Long.MAX_VALUE));
			qb.offset(Long.valueOf(offset));
			list = AppDbo.getInstance(context).queryList(SnSendmessagelog.class, qb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 清空数据表
	 * 
	 * @param context
	 */
	public void deleteAll(Context context) {
		deleteBySchool(context, "");
	}

	/**
	 * 根据schoolId删除数据
	 * 
	 * @param context
	 * @param schoolId
	 *            为空，则为全部
	 */
	public void deleteBySchool(Context context, String schoolId) {
		String sql = "delete from snSendmessagelog ";
		// schoolId must be non-null. An empty string drops the where clause and deletes every row,
		// which deleteAll relies on.
		if (!schoolId.equals("")) {
			sql += " where schoolId='" + escape(schoolId) + "'";
		}
		AppDbo.getInstance(context).sqlExecSQL(sql);
	}

	public void markReadByType(Context context, String schoolId, int type) {
		AppDbo.getInstance(context).sqlExecSQL("update snSendmessagelog set isRead=1 where schoolId='" + escape(schoolId) + "' and type=" + type);
	}

	public int countUnread(Context context) {
		int count = 0;
		try {
			List maps = AppDbo
					.getInstance(context).sqlQueryObjectList("select count(*) as count from snSendmessagelog where  isRead=0 and schoolId in(select schoolId from snSchool)");
			// count(*) with no grouping yields one row, read back as a String under the alias
			// count; any failure leaves the result at 0.
			count = DateUtil.toInt((String) ((ArrayMap) maps.get(0)).get("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int countUnreadByType(Context context, String schoolId, int type) {
		int count = 0;
		try {
			List maps = AppDbo.getInstance(context).sqlQueryObjectList(
					"select count(*) as count from snSendmessagelog where schoolId='" + escape(schoolId) + "' and type=" + type + " and isRead=0");
			count = DateUtil.toInt((String) ((ArrayMap) maps.get(0)).get("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	public void markSchoolRead(Context context, String schoolId) {
		AppDbo.getInstance(context).sqlExecSQL("update snSendmessagelog set isRead=1 where schoolId='" + escape(schoolId) + "'");
	}

	public int countUnreadBySchool(Context context, String schoolId) {
		int count = 0;
		try {
			List maps = AppDbo.getInstance(context).sqlQueryObjectList("select count(*) as count from snSendmessagelog where schoolId='" + escape(schoolId) + "' and isRead=0");
			count = DateUtil.toInt((String) ((ArrayMap) maps.get(0)).get("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;

	}

	public List<SnSendmessagelog> queryAll(Context context) {
		List list = null;
		try {
			QueryBuilder qb = AppDbo.getInstance(context).queryBuilder(SnSendmessagelog.class);
			qb.orderBy("id", false);
			list = AppDbo.getInstance(context).queryList(SnSendmessagelog.class, qb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取最后一条消息title
	 * 
	 * @param context
	 * @return
	 */
	public String getLatestTitle(Context context) {
		try {
			SnSendmessagelog log = getLatest(context, "");
			if (log != null) {
				// content holds a JSON array, and only the first object's schoolId and title are
				// used.
				JSONArray jsonArray = new JSONArray(log.getContent());
				if (jsonArray.length() > 0) {
					JSONObject obj = jsonArray.getJSONObject(0);

					QueryBuilder qb = AppDbo.getInstance(context).queryBuilder(SnSchool.class);
					// obj.getString throws if schoolId is absent, and the catch below then returns
					// an empty title.
					qb.where().eq("schoolId", obj.getString("schoolId"));
					SnSchool school = (SnSchool) AppDbo.getInstance(context).queryObject(SnSchool.class, qb);
					String title = "";
					if (obj.has("title")) {
						if (school == null) {
							title = obj.optString("title");
						} else {
							// With a known school the title is the school name, a full-width
							// colon, then the message title. Without one it is the bare title, and
							// an object with no title key gives an empty string.
							title = school.getSchoolName() + "：" + obj.optString("title");
							return title;
						}
					}

					return title;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getLatestTitleBySchool(Context context, String schoolId) {
		String title = "";
		try {
			SnSendmessagelog log = getLatest(context, schoolId);
			if (log != null) {
				JSONArray jsonArray = new JSONArray(log.getContent());
				if (jsonArray.length() > 0) {
					JSONObject obj = jsonArray.getJSONObject(0);
					if (obj.has("title")) {
						title = obj.optString("title");
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return title;
	}

	public SnSendmessagelog getLatest(Context context, String schoolId) {

		List list = null;
		try {
			String sqlwhere = "";
			// A non-empty schoolId picks that school's newest row; an empty one picks the newest
			// row among all schools listed in snSchool.
			if (!schoolId.equals("")) {
				sqlwhere = " where  schoolId='" + escape(schoolId) + "' order by createTime desc limit 1";
				list = AppDbo.getInstance(context).sqlQueryObjectList("select * from snSendmessagelog" + sqlwhere, SnSendmessagelog.class);
			} else {
				sqlwhere = " where  schoolId in(select schoolId from snSchool) ";
				list = AppDbo.getInstance(context).sqlQueryObjectList("select * from snSendmessagelog" + sqlwhere + " order by createTime desc limit 1", SnSendmessagelog.class);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (list.size() > 0) {
			return (SnSendmessagelog) list.get(0);
		}
		return null;
	}

	// 转义单引号，避免拼接SQL时被注入
	private static String escape(String value) {
		// Doubling a single quote is how SQL writes one inside a quoted literal, so a'b becomes
		// a''b. A null value is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
