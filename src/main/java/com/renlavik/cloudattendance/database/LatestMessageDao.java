/*
 * Keeps one summary row per conversation, or per special message kind, in the t_latest_msg table.
 * Callers write through saveFromMessage or saveLatest, which first delete the rows the new message
 * supersedes and then insert it, so each slot ends up holding only its newest message.
 * queryLatestList reads the rows back newest first, behind two fixed header entries. The delete
 * helpers clear slots by group, by chat pair or by type, and countLatest sums unread counts kept
 * by other DAOs.
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v4.util.ArrayMap;

import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.SqlLogger;

import java.util.ArrayList;
import java.util.List;

public class LatestMessageDao {
	public static final String TABLE_NAME = "t_latest_msg";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_MSG_ID = "msg_id";
	public static final String COLUMN_MSG_TYPE = "msg_type";
	public static final String COLUMN_CHAT_TYPE = "chat_type";
	public static final String COLUMN_SENDER_ID = "sender_id";
	/**
	 * Unlike the other column names, this one is private, so other classes cannot build queries on
	 * the receiver column.
	 */
	private static final String COLUMN_RECEIVER_ID = "receiver_id";
	public static final String COLUMN_GROUP_ID = "group_id";
	public static final String COLUMN_MSG_TEXT = "msg_text";
	public static final String COLUMN_MSG_ISCOMING = "msg_iscoming";
	public static final String COLUMN_CREATE_TIME = "msg_create_time";

	/**
	 * Only msg_type has integer affinity, so comparisons like msg_type<'5' are numeric. Every
	 * other column, including msg_create_time, is text, so ordering by create time sorts strings.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME
			+ " ("
			+ COLUMN_ID
			+ " integer primary key autoincrement, "
			+ COLUMN_MSG_ID
			+ " text not null, "
			+ COLUMN_MSG_TYPE
			+ " integer,"
			+ COLUMN_CHAT_TYPE
			+ " text, "
			+ COLUMN_SENDER_ID
			+ " text, "
			+ COLUMN_RECEIVER_ID
			+ " text, "
			+ COLUMN_GROUP_ID
			+ " text, "
			+ COLUMN_MSG_TEXT
			+ " text, "
			+ COLUMN_MSG_ISCOMING
			+ " text, "
			+ COLUMN_CREATE_TIME
			+ " text);";

	/**
	 * Quotes and escapes a value for direct concatenation into SQL. Null becomes the bare keyword
	 * NULL instead of a quoted string.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Copies each column string from a query row into a model. Any exception is printed and
	 * rethrown to the caller.
	 */
	private MessageLatest buildFromRow(ArrayMap<String, String> row) {
		try{
			MessageLatest model = new MessageLatest();
			
			model.setCOLUMN_CHAT_TYPE (row.get(COLUMN_CHAT_TYPE));
			model.setCOLUMN_CREATE_TIME(row.get(COLUMN_CREATE_TIME));
			model.setCOLUMN_GROUP_ID(row.get(COLUMN_GROUP_ID));
			model.setCOLUMN_ID(row.get(COLUMN_ID));
			model.setCOLUMN_MSG_ID(row.get(COLUMN_MSG_ID));
			model.setCOLUMN_MSG_ISCOMING (row.get(COLUMN_MSG_ISCOMING));
			model.setCOLUMN_MSG_TEXT(row.get(COLUMN_MSG_TEXT));
			model.setCOLUMN_MSG_TYPE (row.get(COLUMN_MSG_TYPE));
			model.setCOLUMN_SENDER_ID(row.get(COLUMN_SENDER_ID));
			model.setCOLUMN_RECEIVER_ID (row.get(COLUMN_RECEIVER_ID));
	
			return model;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Builds a placeholder list entry that has no database row: the id and most fields are set to
	 * "-1", and only the display text is real.
	 */
	private MessageLatest createHeaderLatest(String txt){
		MessageLatest model = new MessageLatest();
		
		model.setCOLUMN_ID("-1");
		model.setCOLUMN_MSG_TEXT(txt);
		
		model.setCOLUMN_SENDER_ID("-1");
		model.setCOLUMN_CHAT_TYPE ("-1");
		model.setCOLUMN_CREATE_TIME("-1");
		model.setCOLUMN_GROUP_ID("-1");
		
		return model;
	}
	
	private MessageLatest createTypedLatest(String txt, String msgType){
		MessageLatest model = new MessageLatest();
		
		model.setCOLUMN_MSG_TYPE(msgType);
		model.setCOLUMN_ID("-2");
		model.setCOLUMN_MSG_TEXT("无");
		
		return model;
	}
	
	/**
	 * The result always starts with two header entries, followed by one entry per row in the given
	 * order. A bad row aborts the whole list by rethrowing.
	 */
	private List<MessageLatest> buildLatestList(List<ArrayMap> rows){
		List<MessageLatest> retLatests = new ArrayList<MessageLatest>();
		
		MessageLatest classLatest = createHeaderLatest("消息");
		// The first header takes both its id and its type from MessageTypes.getAttendanceType().
		classLatest.setCOLUMN_ID (MessageTypes.getAttendanceType() );
		classLatest.setCOLUMN_MSG_TYPE(MessageTypes.getAttendanceType());
		retLatests.add(classLatest);
		
		//班级圈
		classLatest = createHeaderLatest("班级圈");
		classLatest.setCOLUMN_ID (MessageTypes.getAttendanceType());
		// The second header shares the first header's id but is marked with type "16".
		classLatest.setCOLUMN_MSG_TYPE("16");
		
		retLatests.add(classLatest);
		
		try{
			for (ArrayMap row:rows){
				retLatests.add(buildFromRow(row));
			}
			return retLatests;
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Adds the system-recommendation count and the unread message count, where the two nulls mean
	 * no narrowing filter is passed. The total is only assigned after both calls succeed, so any
	 * failure returns 0.
	 */
	public int countLatest(Context context, SystemRecommendDao systemRecommendDao,MessageDao messageDao) {
      
		int total=0;
		try{
			int systemCnt=DateUtil.toInt(systemRecommendDao.countNewMessages(context));
			total=DateUtil.toInt(messageDao.getUnreadCount(context,null,null))+systemCnt;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return total;
	}

	public Group<MessageLatest> queryLatestList(Context context) {
		try{
			Group<MessageLatest> result = new Group<MessageLatest> ();
			List<ArrayMap> rows = null;
			// Keeps types below 5 plus 6, 7, 10, 12, 13 and 18. Types such as 5, 8, 9, 11 and
			// 14–17 are never listed.
			String whereClause = " where ("+
			                COLUMN_MSG_TYPE+"<5 or "+
					        COLUMN_MSG_TYPE+"=6 or "+
			                COLUMN_MSG_TYPE+"=7 or "+
					        COLUMN_MSG_TYPE+"=18 or "+
					        COLUMN_MSG_TYPE+"=12 or "+
					        COLUMN_MSG_TYPE+"=13 or "+
					        COLUMN_MSG_TYPE+"=10"+")";
			rows = AppDbo.getInstance (context).sqlQueryObjectList("select * from "+TABLE_NAME+whereClause+" order by " + COLUMN_CREATE_TIME +" desc");
			List<MessageLatest> data = buildLatestList(rows);
			for (MessageLatest model:data){
				result.add(model);
			}
			return result;
		}catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public boolean saveFromMessage(Context context, Message message) {
        boolean retVal = false;
        try{
            SqlLogger.logSql("insertMessageLatest插入消息 message对象中 sendid:"+message.getCOLUMN_SENDER_ID()+" receiverid:"+message.getCOLUMN_RECEIVER_ID()+"groupid:"+message.getCOLUMN_GROUP_ID());
            MessageLatestConverter converter = new MessageLatestConverter();
            retVal = saveLatest(context, converter.convert(message));
        }catch (Exception e){

        }
		return retVal;
	}

	/**
	 * Synchronized so that two saves on the same instance cannot interleave their delete and
	 * insert. Returns true when the insert call is reached without an exception, and also on the
	 * skip path for non-group types 5 and 11. The result of the delete itself is not checked.
	 */
	public synchronized boolean saveLatest(Context context, MessageLatest model) {
		boolean success = true;
		try {

			int iType = DateUtil.toInt(model.getCOLUMN_MSG_TYPE());
			String deleteClause = null;
			// A group id that converts to a positive number selects the group branch. For group
			// "42" with type 2, the statement becomes: delete from t_latest_msg where
			// group_id='42' and msg_type<='4'.
			if(DateUtil.toInt(model.getCOLUMN_GROUP_ID()) > 0){
				deleteClause = "delete from " + TABLE_NAME +" where group_id="+sqlLiteral(model.getCOLUMN_GROUP_ID());
				if (iType == 6 || iType == 12) {
					// Types 6 and 12 share one slot across every group and chat, so the group
					// filter is replaced, not extended.
					deleteClause = "delete from " + TABLE_NAME + " where " + COLUMN_MSG_TYPE + "='" + 6
							+ "' or " + COLUMN_MSG_TYPE + "='" + 12 + "'";
				}else if (iType == 7 || iType == 18){
					// Types 7 and 18 keep one row per sender, whatever the group.
					deleteClause="delete from " + TABLE_NAME +" where sender_id=" + sqlLiteral(model.getCOLUMN_SENDER_ID()) + " and (msg_type=7 or msg_type=18)";
				}else if (iType == 13 || iType == 10){ //唯一
					// Types 13 and 10 keep a single row per type across the whole table.
					deleteClause="delete from " + TABLE_NAME +" where " + COLUMN_MSG_TYPE + "=" + sqlLiteral(model.getCOLUMN_MSG_TYPE());
				}else if (iType <= 4) {
					// Types up to 4 count as ordinary chat and share one slot per group.
					deleteClause = deleteClause + " and " + COLUMN_MSG_TYPE + "<=" + "'4'" ;
				} else {
					deleteClause = deleteClause + " and " + COLUMN_MSG_TYPE + "=" + sqlLiteral(model.getCOLUMN_MSG_TYPE());
				}
				SqlLogger.logSql("insertMessageLatest删除群组massagelatest:"+deleteClause);
				AppDbo.getInstance (context).sqlExecSQL(deleteClause);
			}else{
				// Outside groups, types 5 and 11 are neither stored nor cleared, and the method
				// returns before the insert.
				if (DateUtil.toInt(model.getCOLUMN_MSG_TYPE()) == 5 || DateUtil.toInt(model.getCOLUMN_MSG_TYPE()) == 11) {
					return success;
				}

				deleteClause = "delete from " + TABLE_NAME;
				// Matches the pair in both directions, so sender "a" with receiver "b" also clears
				// rows from "b" to "a". Only rows with a null group id are matched.
				deleteClause = deleteClause + " where (("+ COLUMN_SENDER_ID + "=" + sqlLiteral(model.getCOLUMN_SENDER_ID())
						+ " and "+ COLUMN_RECEIVER_ID + "=" + sqlLiteral(model.getCOLUMN_RECEIVER_ID()) + ") "
						+ "or ("+ COLUMN_SENDER_ID + "=" + sqlLiteral(model.getCOLUMN_RECEIVER_ID())
						+ " and "+ COLUMN_RECEIVER_ID + "=" + sqlLiteral(model.getCOLUMN_SENDER_ID()) + ")) and " + COLUMN_GROUP_ID + " is null";

				if (iType == 6 || iType == 12) {
					deleteClause = "delete from " + TABLE_NAME + " where " + COLUMN_MSG_TYPE + "='" + 6
							+ "' or " + COLUMN_MSG_TYPE + "='" + 12 + "'";
				}else if (iType == 7 || iType == 18){
					deleteClause="delete from " + TABLE_NAME +" where sender_id=" + sqlLiteral(model.getCOLUMN_SENDER_ID()) + " and (msg_type=7 or msg_type=18)";
				}else if (iType == 13 || iType == 10){ //唯一
					deleteClause="delete from " + TABLE_NAME +" where " + COLUMN_MSG_TYPE + "=" + sqlLiteral(model.getCOLUMN_MSG_TYPE());
				}else if (iType <= 4) {
					deleteClause = deleteClause + " and " + COLUMN_MSG_TYPE + "<=" + "'4'" ;
				} else {
					deleteClause = deleteClause + " and " + COLUMN_MSG_TYPE + "=" + sqlLiteral(model.getCOLUMN_MSG_TYPE());
				}
				SqlLogger.logSql("insertMessageLatest删除个人massagelatest:"+deleteClause);
				AppDbo.getInstance (context).sqlExecSQL(deleteClause);
			}

			// Every column is copied from the model, and the autoincrement id is left for the
			// database to assign.
			ContentValues args = new ContentValues();

			args.put(COLUMN_CHAT_TYPE, DateUtil.normalize (model.getCOLUMN_CHAT_TYPE()));
			args.put(COLUMN_CREATE_TIME, model.getCOLUMN_CREATE_TIME());
			args.put(COLUMN_MSG_ID, model.getCOLUMN_MSG_ID());
			args.put(COLUMN_MSG_ISCOMING, model.getCOLUMN_MSG_ISCOMING());
			args.put(COLUMN_MSG_TEXT, model.getCOLUMN_MSG_TEXT());
			args.put(COLUMN_MSG_TYPE, model.getCOLUMN_MSG_TYPE());
			args.put(COLUMN_SENDER_ID, model.getCOLUMN_SENDER_ID());
			args.put(COLUMN_GROUP_ID, model.getCOLUMN_GROUP_ID());
			args.put(COLUMN_RECEIVER_ID, model.getCOLUMN_RECEIVER_ID());


			AppDbo.getInstance (context).sqlInsert(TABLE_NAME, null, args);

		} catch (Exception e) {
			e.printStackTrace ();
			success = false;
		}
		return success;
	}

	/**
	 * Only the group's ordinary chat rows (types below 5) are removed. The group's other special
	 * types stay in the table.
	 */
	public boolean deleteByGroup(Context context, String groupId) {
		try {
			StringBuilder where = new StringBuilder();
			where.append(COLUMN_GROUP_ID).append("=").append(sqlLiteral(groupId));
			where.append(" and ").append(COLUMN_MSG_TYPE).append("<'5'");
			return AppDbo.getInstance(context).sqlExecSQL(
					"delete from " + TABLE_NAME + " where " + where);
		} catch (Exception e) {
			e.printStackTrace ();
			throw e;
		}
	}

	/**
	 * A type that MessageTypes.isDisplayableType accepts is cleared table-wide, and the ids and
	 * chat type are ignored. Otherwise chat type "1" matches by group id, while any other value
	 * matches the id pair in both directions. In both of those cases only types below 5 are
	 * deleted. A null chatType on that path throws, and the exception is rethrown.
	 */
	public boolean deleteByChat(Context context, String id, String otherId, String chatType, String msgType) {
		try {
			boolean b;
			if (MessageTypes.isDisplayableType(msgType)) {
				StringBuilder where = new StringBuilder();
				where.append(COLUMN_MSG_TYPE).append("=").append(sqlLiteral(msgType));
				b = AppDbo.getInstance(context).sqlExecSQL(
						"delete from " + TABLE_NAME + " where " + where);
				return b;
			}
			String where;
			if (chatType.equals("1")) {
				where = new StringBuilder(COLUMN_GROUP_ID).append("=").append(sqlLiteral(id)).toString();
			} else {
				where = "((" + COLUMN_SENDER_ID + "=" + sqlLiteral(id) + " and " + COLUMN_RECEIVER_ID + "=" + sqlLiteral(otherId) + ")"
						+ " or (" + COLUMN_SENDER_ID + "=" + sqlLiteral(otherId) + " and " + COLUMN_RECEIVER_ID + "=" + sqlLiteral(id) + "))";
			}
			where = where + " and " + COLUMN_MSG_TYPE + "<'5'";
			b = AppDbo.getInstance(context).sqlExecSQL("delete from " + TABLE_NAME + " where " + where);
			return b;
		} catch (Exception e) {
			e.printStackTrace ();
			throw e;
		}
	}
	
	/**
	 * Returns the single row with the greatest create-time string, or null when the table is
	 * empty.
	 */
	public MessageLatest queryLatest(Context context) {
		try {
			List<ArrayMap> rows = AppDbo.getInstance(context)
					.sqlQueryObjectList("select * from " + TABLE_NAME + " order by " + COLUMN_CREATE_TIME +" desc limit 1");
			if (rows.size() > 0) {
				MessageLatest model = buildFromRow(rows.get(0));
				return model;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace ();
			throw e;
		}
	}

	/**
	 * Removes every row of the given type, whatever its group or participants, and returns the
	 * result of the execute call.
	 */
	public boolean deleteByMsgType(Context context,String type){
		
		try {
			StringBuilder where = new StringBuilder();
			where.append(COLUMN_MSG_TYPE).append("=").append(sqlLiteral(type));
			return AppDbo.getInstance(context).sqlExecSQL("delete from " + TABLE_NAME + " where " + where);
		} catch (Exception e) {
			e.printStackTrace ();
			throw e;
		}
	}
	
	
}
