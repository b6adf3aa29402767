/*
 * Stores and reads chat messages in the SQLite table t_msg through the AppDbo singleton. Reads go
 * through queryMaps, which turns each row into a map from column name to string, and most writes
 * go through execSql, which reports an SQLException as false. A conversation is picked either by
 * group_id (chatType "1") or, with group_id null, by a sender and receiver pair matched in both
 * directions. A send state of '4' marks an unsent draft, which the history query skips and which
 * getUnsentText and deleteUnsentMessages target. Most methods catch exceptions and return a
 * default: false, -1 or 0, an empty group, null, "" or "0".
 */
package com.renlavik.cloudattendance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.UserProviderHelper;
import com.renlavik.cloudattendance.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息DAO
 */
public class MessageDao {

	// 创建消息表SQL语句
	public static final String CREATE_TABLE_SQL = "create table t_msg (id integer primary key autoincrement, msg_id text not null, msg_type integer,"
			+ "msg_iscoming text, msg_read_state text, msg_send_state text, sender_id text, receiver_id text,"
			+ " group_id text, msg_txt text, msg_source_image text, msg_process_image text, msg_audio text, msg_audio_lenght text,"
			+ " msg_create_time text,chat_type text);";
	
	public static final String TABLE_NAME = "t_msg";
	/**
	 * Column names used both in the SQL strings and as keys into the maps built by queryMaps. They
	 * must match CREATE_TABLE_SQL exactly, including the spelling of msg_audio_lenght, or map
	 * lookups silently return null.
	 */
	private static final String ID = "id";
	private static final String MSG_ID = "msg_id";
	private static final String MSG_TYPE = "msg_type";
	private static final String MSG_ISCOMING = "msg_iscoming";
	private static final String MSG_READ_STATE = "msg_read_state";
	private static final String MSG_SEND_STATE = "msg_send_state";
	private static final String SENDER_ID = "sender_id";
	private static final String RECEIVER_ID = "receiver_id";
	private static final String GROUP_ID = "group_id";
	private static final String MSG_TXT = "msg_txt";
	private static final String MSG_SOURCE_IMAGE = "msg_source_image";
	private static final String MSG_PROCESS_IMAGE = "msg_process_image";
	private static final String MSG_AUDIO = "msg_audio";
	private static final String MSG_AUDIO_LENGHT = "msg_audio_lenght";
	private static final String MSG_CREATE_TIME = "msg_create_time";
	private static final String CHAT_TYPE = "chat_type";

	/**
	 * Reads every column with getString, so numeric columns such as id and msg_type also come back
	 * as strings, and SQL NULL comes back as null. An empty result gives an empty list, never
	 * null.
	 */
	private List<ArrayMap> queryMaps(Context context, String sql, String[] args) {
		List<ArrayMap> list = new ArrayList<ArrayMap>();
		Cursor cursor = AppDbo.getInstance(context).getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				ArrayMap<String, String> map = new ArrayMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			// Closed in finally so the cursor is released even when a row read throws; the
			// exception still reaches the caller.
			cursor.close();
		}
		return list;
	}

	/**
	 * Only SQLException is turned into false. Any other runtime exception propagates, which is why
	 * every caller also wraps this call in its own try.
	 */
	private boolean execSql(Context context, String sql, Object[] args) {
		try {
			AppDbo.getInstance(context).getWritableDatabase().execSQL(sql, args);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 保存新消息
	 * 
	 * @param message
	 *            要保存的消息
	 * @return 返回这条消息的行id，出错时返回-1或0
	 */
	public long insertMessage(Context context, Message message) {
		// Stays -1 if building the values throws; it is set to 0 just before the insert, so 0
		// means sqlInsert itself threw.
		long rowId = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put(CHAT_TYPE, message.getCOLUMN_CHAT_TYPE());
			cv.put(MSG_CREATE_TIME, message.getCOLUMN_CREATE_TIME());
			cv.put(MSG_AUDIO, message.getCOLUMN_MSG_AUDIO());
			cv.put(MSG_AUDIO_LENGHT, message.getCOLUMN_MSG_AUDIO_LENGHT());
			cv.put(MSG_ID, message.getCOLUMN_MSG_ID());
			cv.put(MSG_ISCOMING, message.getCOLUMN_MSG_ISCOMING());
			cv.put(MSG_PROCESS_IMAGE, message.getCOLUMN_MSG_PROCESS_IMAGE());
			
			cv.put(MSG_READ_STATE, message.getCOLUMN_MSG_READ_STATE());
			cv.put(MSG_SEND_STATE, message.getCOLUMN_MSG_SEND_STATE());
			cv.put(MSG_SOURCE_IMAGE, message.getCOLUMN_MSG_SOURCE_IMAGE());
			cv.put(MSG_TXT, message.getCOLUMN_MSG_TXT());
			cv.put(MSG_TYPE, message.getCOLUMN_MSG_TYPE());
			
			cv.put(RECEIVER_ID, message.getCOLUMN_RECEIVER_ID());
			cv.put(SENDER_ID, message.getCOLUMN_SENDER_ID());
			cv.put(RECEIVER_ID, message.getCOLUMN_RECEIVER_ID());
			cv.put(GROUP_ID, message.getCOLUMN_GROUP_ID());
			
			rowId = 0;
			rowId = AppDbo.getInstance(context).sqlInsert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * 查询n条聊天历史记录
	 * 
	 * @param targetId
	 *            联系人ID或群组ID
	 * @param chatType
	 *            "1"为群聊
	 * @param lastMessageId
	 *            分页起始偏移
	 * @param count
	 *            聊天记录条数
	 */
	public Group<Message> queryMessageList(Context context, String targetId, String chatType, int lastMessageId, int count) {
		Group<Message> group = new Group<Message>();
		try {
			String sql = "";
			String[] args;
			// A null chatType throws here; the catch below then returns an empty group.
			if(chatType.equals("1")){
				// Group history excludes message types 5 and above and drafts in send state '4',
				// newest first.
				sql = "select * from t_msg where msg_type<'5' and group_id=?"
						+" and (msg_send_state is not '4') order by msg_create_time desc ";
				args = new String[]{targetId};
			} else {
				User user = UserProviderHelper.getCurrentUser(context);
				String userId = String.valueOf(user.getUserId());
				// Matches both directions of the one-to-one chat between the current user and
				// targetId, and only rows without a group_id, so group messages never leak in.
				sql = "select * from t_msg where msg_type<'5' and group_id is null and ((sender_id=? and receiver_id=?) " +
				"or (sender_id=? and receiver_id=?)) and msg_send_state is not  '4' order by msg_create_time desc ";
				args = new String[]{userId, targetId, targetId, userId};
			}
			
			
			// lastMessageId is used as a row offset, not as an id. For example lastMessageId=20
			// and count=20 gives "limit 20,20", which returns rows 21 to 40 of the newest-first
			// order.
			sql += " limit ";
			sql += lastMessageId;
			sql += ",";
			sql += count;
			List<ArrayMap> list = queryMaps(context, sql, args);
			for(ArrayMap map : list){
				Message message = new Message();
				message.setCOLUMN_CHAT_TYPE((String) map.get(MessageDao.CHAT_TYPE));
				message.setCOLUMN_CREATE_TIME((String) map.get(MessageDao.MSG_CREATE_TIME));
				message.setCOLUMN_ID((String) map.get(MessageDao.ID));
				message.setCOLUMN_MSG_AUDIO((String) map.get(MessageDao.MSG_AUDIO));
				message.setCOLUMN_MSG_AUDIO_LENGHT((String) map.get(MessageDao.MSG_AUDIO_LENGHT));
				message.setCOLUMN_MSG_ID((String) map.get(MessageDao.MSG_ID));
				message.setCOLUMN_MSG_ISCOMING((String) map.get(MessageDao.MSG_ISCOMING));
				message.setCOLUMN_MSG_PROCESS_IMAGE((String) map.get(MessageDao.MSG_PROCESS_IMAGE));
				message.setCOLUMN_MSG_READ_STATE((String) map.get(MessageDao.MSG_READ_STATE));
				message.setCOLUMN_MSG_SEND_STATE((String) map.get(MessageDao.MSG_SEND_STATE));
				message.setCOLUMN_MSG_SOURCE_IMAGE((String) map.get(MessageDao.MSG_SOURCE_IMAGE));
				message.setCOLUMN_MSG_TXT((String) map.get(MessageDao.MSG_TXT));
				message.setCOLUMN_MSG_TYPE((String) map.get(MessageDao.MSG_TYPE));
				message.setCOLUMN_RECEIVER_ID((String) map.get(MessageDao.RECEIVER_ID));
				message.setCOLUMN_SENDER_ID((String) map.get(MessageDao.SENDER_ID));
				message.setCOLUMN_GROUP_ID((String) map.get(MessageDao.GROUP_ID));
				// The receiver type is derived rather than stored: "1" when the row has no group
				// id, "2" when it has one.
				message.setCOLUMN_RECEIVER_TYPE(TextUtils.isEmpty(message.getCOLUMN_GROUP_ID())?"1":"2");
				group.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}
	
	/**
	 * 查询会话中的最后一条消息
	 */
	public Message queryLastMessage(Context context, String groupId, String sender_id, String receiver_id) {
		Message message = null;
		try {
			String sql = "";
			String[] args;
			
			// A groupId that converts to a positive number picks the group query. Anything else is
			// treated as a one-to-one chat between sender_id and receiver_id.
			if (DateUtil.toInt(groupId) > 0) {
				sql = "select * from t_msg where msg_type<5 and group_id=?  "+
					  " order by msg_create_time desc limit 1";
				args = new String[]{groupId};
			}else{
				// Unlike queryMessageList, this query does not exclude send state '4', so a saved
				// draft can be returned as the last message.
				sql = "select * from t_msg where msg_type<5 and group_id is null and ((sender_id=? and receiver_id=?) " +
						"or (sender_id=? and receiver_id=?)) " +
						"order by msg_create_time desc limit 1";
				args = new String[]{sender_id, receiver_id, receiver_id, sender_id};
			}
			List<ArrayMap> list = queryMaps(context, sql, args);
			// With "limit 1" the loop runs at most once. When no row matches, message stays null
			// and null is returned.
			for(ArrayMap map : list){
				 message = new Message();
				message.setCOLUMN_CHAT_TYPE((String) map.get(MessageDao.CHAT_TYPE));
				message.setCOLUMN_CREATE_TIME((String) map.get(MessageDao.MSG_CREATE_TIME));
				message.setCOLUMN_ID((String) map.get(MessageDao.ID));
				message.setCOLUMN_MSG_AUDIO((String) map.get(MessageDao.MSG_AUDIO));
				message.setCOLUMN_MSG_AUDIO_LENGHT((String) map.get(MessageDao.MSG_AUDIO_LENGHT));
				message.setCOLUMN_MSG_ID((String) map.get(MessageDao.MSG_ID));
				message.setCOLUMN_MSG_ISCOMING((String) map.get(MessageDao.MSG_ISCOMING));
				message.setCOLUMN_MSG_PROCESS_IMAGE((String) map.get(MessageDao.MSG_PROCESS_IMAGE));
				message.setCOLUMN_MSG_READ_STATE((String) map.get(MessageDao.MSG_READ_STATE));
				message.setCOLUMN_MSG_SEND_STATE((String) map.get(MessageDao.MSG_SEND_STATE));
				message.setCOLUMN_MSG_SOURCE_IMAGE((String) map.get(MessageDao.MSG_SOURCE_IMAGE));
				message.setCOLUMN_MSG_TXT((String) map.get(MessageDao.MSG_TXT));
				message.setCOLUMN_MSG_TYPE((String) map.get(MessageDao.MSG_TYPE));
				message.setCOLUMN_RECEIVER_ID((String) map.get(MessageDao.RECEIVER_ID));
				message.setCOLUMN_SENDER_ID((String) map.get(MessageDao.SENDER_ID));
				message.setCOLUMN_GROUP_ID((String) map.get(MessageDao.GROUP_ID));
				message.setCOLUMN_RECEIVER_TYPE(TextUtils.isEmpty(message.getCOLUMN_GROUP_ID())?"1":"2");
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 更新消息的send状态
	 * 
	 * @param messageId
	 * @param sendState
	 */
	public boolean updateSendState(Context context, long messageId, String sendState) {
		boolean result = false;
		try {
			 // The long id is turned into a string to match against the text msg_id column. Every
			 // row with that msg_id is updated.
			 result = execSql(context, "update t_msg set " + MSG_SEND_STATE + "=?"
					+ " where msg_id=?", new Object[]{sendState, String.valueOf(messageId)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 按发送者ID执行更新语句
	 * @param messageIdOrSender
	 */
	public boolean updateMessage(Context context, String messageIdOrSender) {
		boolean result = false;
		try {
			 result = execSql(context, "update t_msg where sender_id=?", new Object[]{messageIdOrSender});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取未发送的文本
	 */
	public String getUnsentText(Context context, String receiverId, String groupId){
		String unsentText = "";
		try {
			String sql = "";
			String[] args;
			// A non-empty groupId selects the group draft. Otherwise it selects the current user's
			// draft to receiverId, restricted to rows without a group.
			if(!TextUtils.isEmpty(groupId)){
				sql = "select msg_txt from t_msg where group_id=? and msg_send_state='4'";
				args = new String[]{groupId};
			} else {
				sql = "select msg_txt from t_msg where group_id is null and sender_id=? " +
				"and receiver_id=? and msg_send_state='4'";
				args = new String[]{String.valueOf(UserProviderHelper.getCurrentUser(context).getUserId()), String.valueOf(receiverId)};
			}
			Cursor cursor = AppDbo.getInstance(context).getWritableDatabase().rawQuery(sql, args);
			// Only the first matching row is read, so with several drafts the others are ignored.
			// With none, "" is returned.
			if(cursor.moveToNext()){
				unsentText = cursor.getString(cursor.getColumnIndex(MSG_TXT));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unsentText;
	}
	
	/**
	 * 删除未发送消息
	 * @param context
	 */
	public void deleteUnsentMessages(Context context, String receiverId, String groupId){
		try {
			String sql = null;
			Object[] args;
			if(!TextUtils.isEmpty(groupId)){
				// Uses the same filters as getUnsentText, so the draft read there is the one
				// removed here.
				sql = "delete  from t_msg where group_id=? and msg_send_state='4'";
				args = new String[]{groupId};
			} else {
				sql = "delete from t_msg where group_id is null and sender_id=? " +
				"and receiver_id=? and msg_send_state='4'";
				args = new String[]{String.valueOf(UserProviderHelper.getCurrentUser(context).getUserId()), String.valueOf(receiverId)};
			}
			// Calls execSQL directly rather than execSql, so an SQLException lands in the catch
			// below and the caller gets no result.
			AppDbo.getInstance(context).getWritableDatabase().execSQL(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查消息是否存在
	 * @param context
	 * @param msg
	 */
	public boolean hasMessage(Context context, Message msg){
		boolean hasMsg = false;
		Cursor cursor = null;
		try {
			// Fetches only the msg_id column; the message counts as present when at least one row
			// has the same msg_id.
			cursor = AppDbo.getInstance(context).getReadableDatabase().query("t_msg", new String[]{MSG_ID}, MSG_ID+"=?", new String[]{msg.getCOLUMN_MSG_ID()}, null, null, null);
			hasMsg = cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// cursor is still null when query itself threw, hence the check.
			if(cursor!=null)cursor.close();
		}
		return hasMsg;
	}
	
	/**
	 * 删除单条消息
	 * 
	 * @param messageId
	 */
	public boolean deleteMessage(Context context, String messageId) {
		boolean result = false;
		try {
			// Removes every row whose msg_id matches, not just one.
			result = execSql(context,
					"delete from t_msg where msg_id=?",
					new Object[]{messageId});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除某个会话
	 * 
	 * @param chatType
	 *            "1"为群聊
	 * @param groupId
	 *            群聊时为群组ID，单聊时为一方的用户ID
	 * @param senderId
	 *            单聊时另一方的用户ID
	 */
	public boolean deleteConversation(Context context, String chatType, String groupId, String senderId) {
		
		try {
			// The one-to-one branch ignores group_id entirely and deletes both directions between
			// groupId and senderId. This can include rows that carry a group id.
			return chatType.equals("1")?
					execSql(context, "delete from t_msg where group_id=?",
							new Object[]{groupId}):
					execSql(context, "delete from t_msg where (sender_id=? and receiver_id=?)" +
							 " or (sender_id=? and receiver_id=?)",
							new Object[]{groupId, senderId, senderId, groupId});
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other methods, failures reach the caller, for example a null chatType. It
			// compiles without a throws clause because the try body can only raise unchecked
			// exceptions.
			throw e;
		}
		
	}

	/**
	 * 保存系统推荐消息
	 * 
	 */
	public boolean pushSystemMessage(Context context, Message message) {
		boolean result = false;
		try {
			XiTongTuiJian recommend = new XiTongTuiJian();
			recommend.setCreated_at(message.getCOLUMN_CREATE_TIME());
			recommend.setMessage_type(message.getCOLUMN_MSG_TYPE());
			recommend.setContent(message.getCOLUMN_MSG_TXT());
			// The message is passed unchanged to SystemRecommendDao. The result becomes true as
			// soon as that call returns without throwing, whatever it returns.
			new SystemRecommendDao(context).insertMessage(context, message);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新某个会话的消息为已读
	 * 
	 * @param chatType
	 *            "1"为群聊
	 * @param targetId
	 *            群组ID或联系人ID
	 */
	public boolean markConversationRead(Context context, String chatType, String targetId) {
		boolean result = false;
		try {
			// In the one-to-one branch, rows where targetId is either sender or receiver are
			// marked read, so the user's own sent messages in that chat are marked too.
			result = chatType.equals("1")?execSql(context,
							"update t_msg set msg_read_state='1' where group_id=?",
							new Object[]{targetId}):
				execSql(context,
								"update t_msg set msg_read_state='1' where" +
								" group_id is null and (sender_id=? or receiver_id=?)",
								new Object[]{targetId, targetId}
										);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新单条消息已经阅读
	 * 
	 * @param chatType
	 *            "1"为群聊
	 * @param targetId
	 *            消息ID
	 */
	public boolean markMessageRead(Context context, String chatType, String targetId) {
		boolean result = false;
		try {
			// The group branch matches msg_id alone. The one-to-one branch additionally requires
			// group_id to be null, so a group message id passed with another chatType updates
			// nothing.
			result = chatType.equals("1")?execSql(context,
							"update t_msg set msg_read_state='1' where msg_id=?",
							new Object[]{targetId}):
				execSql(context,
								"update t_msg set msg_read_state='1' where" +
								" group_id is null and (msg_id=?)",
								new Object[]{targetId}
										);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新单条消息为未阅读
	 * 
	 * @param msgId
	 */
	public boolean markMessageUnread(Context context, long msgId) {
		boolean result = false;
		try {
			// Sets read state '0', the value getUnreadCount counts as unread.
			result = execSql(context,
					"update t_msg set msg_read_state='0' where msg_id=?",
					new Object[]{String.valueOf(msgId)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取某会话的未读消息个数
	 * @param targetId
	 *            群组ID或发送者ID
	 * @param chatType
	 *            1为群聊，0为单聊
	 */
	public String getUnreadCount(Context context, String targetId, String chatType){
		String sql;
		List<String> args = new ArrayList<String>();
		try {
			// Unread means msg_read_state equal to 0. With chatType null, or a value other than 0
			// or 1, no further filter is added and unread rows across the whole table are counted.
			sql = "select count(*) as n from " + TABLE_NAME + " where "
					+ MSG_READ_STATE + "=0";
			if(chatType != null){
				if(DateUtil.toInt(chatType) == 1){
					sql += " and " + GROUP_ID + "=?";
					args.add(targetId);
				} else if(DateUtil.toInt(chatType) == 0){
					// A one-to-one chat counts only messages whose sender is targetId, that is,
					// incoming messages outside any group.
					sql += " and " + SENDER_ID + "=? and " + GROUP_ID + " is null";
					args.add(targetId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			int count = DateUtil.toInt("0");
			return count==0?"":(count>99?"99+":"0");
		}
		try {
			List<ArrayMap> list = queryMaps(context, sql, args.toArray(new String[args.size()]));
			if(list!=null&&list.size()>0){
				// count(*) is aliased as n so that queryMaps can fetch it by that key; it arrives
				// as a string and is converted back to a number.
				int count = DateUtil.toInt((String)list.get(0).get("n"));
				// A positive count is returned as its decimal string, for example 7 gives "7".
				// Zero gives "0", as does an empty result list.
				return count>0?"" + count:"0";
			}
			return "0";
		} catch (Exception e) {
			// 查询失败时按默认值处理
		}
		int count = DateUtil.toInt("0");
		return count==0?"":(count>99?"99+":"0");
	}

}
