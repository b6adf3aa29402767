/*
 * Copies a chat message field by field into a new latest-message record and leaves the source
 * message unchanged.
 */
package com.renlavik.cloudattendance.database;

import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.MessageLatest;

public class MessageLatestConverter {
	public MessageLatest convert(Message msg){
		MessageLatest latest = new MessageLatest();
		latest.setCOLUMN_CHAT_TYPE(msg.getCOLUMN_CHAT_TYPE());
		latest.setCOLUMN_CREATE_TIME(msg.getCOLUMN_CREATE_TIME());
		latest.setCOLUMN_GROUP_ID(msg.getCOLUMN_GROUP_ID());
		latest.setCOLUMN_MSG_ID(msg.getCOLUMN_MSG_ID());
		latest.setCOLUMN_MSG_ISCOMING(msg.getCOLUMN_MSG_ISCOMING());
		// The source and target name this field differently (TXT versus TEXT), so renaming either
		// side means updating this pairing.
		latest.setCOLUMN_MSG_TEXT(msg.getCOLUMN_MSG_TXT());
		latest.setCOLUMN_MSG_TYPE(msg.getCOLUMN_MSG_TYPE());
		latest.setCOLUMN_SENDER_ID(msg.getCOLUMN_SENDER_ID());
		latest.setCOLUMN_RECEIVER_ID(msg.getCOLUMN_RECEIVER_ID());
		latest.setCOLUMN_RECEIVER_ID(msg.getCOLUMN_RECEIVER_ID());
		return latest;
	}
}
