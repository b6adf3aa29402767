/*
 * Reads the offline public-account message sync reply into a Group of SnSendmessagelog records.
 * The sync timestamp is stored on the group, and each "public_no_messages" element that has
 * "content" becomes a record. The "content" string is itself decoded as a JSON array to take the
 * school id from its first element. Any exception stops the loop, and the records added before it
 * are still returned.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Title: OfflineMessageParser.java
 */

public class OfflineMessageParser extends AbstractEntityParser {
	private Group<SnSendmessagelog> messageLogs = null;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseOfflineMessages(jsonObject);
	}

	public Group<SnSendmessagelog> parseOfflineMessages(JSONObject jsonObject) {
		// A new group per call, so results never carry over between calls.
		messageLogs = new Group<SnSendmessagelog>();
		try {
			if (jsonObject.has("public_no_message_sync_at")) {
				String public_message_sync_at = jsonObject
						.optString("public_no_message_sync_at");
				messageLogs.setPublic_message_sync_at(public_message_sync_at);
			}
			if (jsonObject.has("public_no_messages")) {
				JSONArray array = jsonObject.getJSONArray("public_no_messages");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					// Elements without "content" are skipped silently.
					if (object.has("content")) {
						SnSendmessagelog message = new SnSendmessagelog();
						message.setContent(object.optString("content"));
						message.setCreateTime(DateUtil.parseDate(
								object.optString("created_at"),
								"yyyy-MM-dd HH:mm:ss"));
						// The same "message_id" fills both id fields; optInt gives 0 when the key
						// is absent.
						message.setId(object.optInt("message_id"));
						message.setMessageId(object.optInt("message_id"));
						// The content text must be a JSON array such as [{"schoolId":"12"}]. Any
						// other text throws and ends parsing for this and all later messages.
						JSONArray content = new JSONArray(object.optString("content"));
						if (content.length() > 0) {
							JSONObject subobject = content.getJSONObject(0);
							if (subobject.has("schoolId")) {
								message.setSchoolId(subobject
										.optString("schoolId"));
							}

						}
						message.setSenderId(object.optString("sender_id"));
						// A missing or non-numeric "type" makes parseInt throw, ending the loop at
						// this message.
						message.setType(Integer.parseInt(object.optString("type")));
						if (object.has("sub_type")) {
							message.setSubType(Integer.parseInt(object
									.optString("sub_type")));
						}

						messageLogs.add(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messageLogs;
	}
}
