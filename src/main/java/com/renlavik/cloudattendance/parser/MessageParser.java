/*
 * Converts one message JSON object into a Message, filling each column that has a matching key.
 * Read state and incoming flag are preset to "0" on every message. Chat type "1" is set only when
 * a group_id is present. The picture key holds a JSON object encoded as a string, and it is parsed
 * a second time to extract the image URLs.
 */
package com.renlavik.cloudattendance.parser;

import android.text.TextUtils;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Message;

import org.json.JSONObject;

public class MessageParser extends AbstractEntityParser{

	private Message message = null;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseMessage(object);
	}

	public Message parseMessage(JSONObject object){
		
		try {
			// A new Message is created per call, so a single parser reused across a loop still
			// returns a separate object for each element.
			message = new Message();
			
			message.setCOLUMN_MSG_READ_STATE("0");
			message.setCOLUMN_MSG_ISCOMING("0");
			
			if(object.has("sender_id"))
				message.setCOLUMN_SENDER_ID(object.getString("sender_id"));
			
			if(object.has("sender_type"))
				message.setCOLUMN_SENDER_TYPE(object.getString("sender_type"));
			
			if(object.has("receiver_id"))
				message.setCOLUMN_RECEIVER_ID(object.getString("receiver_id"));
			
			if(object.has("receiver_type"))
				message.setCOLUMN_RECEIVER_TYPE(object.getString("receiver_type"));
			
			if(object.has("group_id")){
				// Setting the chat type here ties it to group_id; messages without one keep
				// whatever chat type Message starts with.
				message.setCOLUMN_GROUP_ID(object.getString("group_id"));
				message.setCOLUMN_CHAT_TYPE("1");
			}
			
			if(object.has("message_id"))
				message.setCOLUMN_MSG_ID(object.getString("message_id"));
			
			if(object.has("message_type"))
				message.setCOLUMN_MSG_TYPE(object.getString("message_type"));
			
			if(object.has("text"))
				message.setCOLUMN_MSG_TXT(object.getString("text"));
			
			
			if(object.has("picture")){
				String  msg_pic = object.getString("picture");
				// TextUtils.isEmpty skips a null or zero-length picture string before it is
				// parsed.
				if(!TextUtils.isEmpty(msg_pic)){
					// If the string is not valid JSON this throws, and the remaining fields, audio
					// and created_at, are left unset in the returned message.
					JSONObject picture = new JSONObject(msg_pic);
					if(picture != null && picture.has("thumb_image_url")){
						message.setCOLUMN_MSG_PROCESS_IMAGE(picture.getString("thumb_image_url"));
					}
					if(picture != null && picture.has("source_image_url")){
						message.setCOLUMN_MSG_SOURCE_IMAGE(picture.getString("source_image_url"));
					}
				}
			}
			
			
			if(object.has("audio")){
				message.setCOLUMN_MSG_AUDIO(object.getString("audio"));
			}
			
			if(object.has("created_at"))
				message.setCOLUMN_CREATE_TIME(object.getString("created_at"));
			
				
		} catch (Exception e) {
			// The partly filled message is still returned instead of null.
			e.printStackTrace();
		}
		
		return message;
	}
}
