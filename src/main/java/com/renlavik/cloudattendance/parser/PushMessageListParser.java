/*
 * Converts the public push message sync reply into a Group of XiTongTuiJian items, each wrapping a
 * Message built by MessageParser from the same array element. Only elements with "message_content"
 * are kept. Kept items get message type "5", a title from the first entry of the decoded
 * "message_content" array, and a source of "1" or "2" by whether the message has a group id. An
 * exception stops the loop and returns what was added so far.
 */
package com.renlavik.cloudattendance.parser;

import android.text.TextUtils;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Title: PushMessageListParser.java
 */

public class PushMessageListParser extends AbstractEntityParser {
	private Group<XiTongTuiJian> pushMessages = null;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parsePushMessages(jsonObject);
	}

	public Group<XiTongTuiJian> parsePushMessages(JSONObject jsonObject) {
		// Fresh group each call, so nothing carries over from an earlier reply.
		pushMessages = new Group<XiTongTuiJian>();
		try {
			if (jsonObject.has("public_message_sync_at")) {
				String public_message_sync_at = jsonObject
						.optString("public_message_sync_at");
				pushMessages.setPublic_message_sync_at(public_message_sync_at);
			}
			MessageParser parser = new MessageParser();
			if (jsonObject.has("public_messages")) {
				JSONArray array = jsonObject.getJSONArray("public_messages");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					String time = object.optString("created_at");
					// Parsed for every element, including those dropped below for lacking
					// "message_content".
					Message message = parser.parseMessage(object);
					if (object.has("message_content")) {
						message.setCOLUMN_MSG_TYPE("5");
						XiTongTuiJian xiTongTuiJian = new XiTongTuiJian();
						xiTongTuiJian.setSender_id(object.optString("sender_id"));
						xiTongTuiJian.setCreated_at(object.optString("created_at"));
						xiTongTuiJian.setContent(object.optString("message_content"));
						xiTongTuiJian.setMessage_id(object.optString("message_id"));
						xiTongTuiJian.setMessage_type("5");
						xiTongTuiJian.setReceive_id(message.getCOLUMN_RECEIVER_ID());
						// Replaces the message_id set from the JSON a few lines above with the id
						// the Message carries.
						xiTongTuiJian.setMessage_id(message.getCOLUMN_MSG_ID());
						xiTongTuiJian.setMessage_sourse(TextUtils.isEmpty(
								message.getCOLUMN_GROUP_ID()) ? "1" : "2");
						xiTongTuiJian.setItem_type(object.optString("item_type"));
						JSONArray array1 = new JSONArray(object.optString("message_content"));
						// Throws on an empty content array, ending parsing of this and all later
						// elements.
						JSONObject object1 = array1.getJSONObject(0);
						message.setCOLUMN_MSG_TXT(object1.optString("title"));
						message.setCOLUMN_CREATE_TIME(time);
						xiTongTuiJian.setMessage(message);
						pushMessages.add(xiTongTuiJian);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushMessages;
	}
}
