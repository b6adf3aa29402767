/*
 * Gson TypeToken subclass capturing List<SSOClassInfo>, so a JSON array parses into a typed class
 * list; it also keeps a SendTopicActivity reference.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.google.gson.reflect.TypeToken;
import com.renlavik.cloudattendance.entity.SSOClassInfo;

import java.util.List;

class SendTopicClassListToken extends TypeToken<List<SSOClassInfo>> {
	
	final SendTopicActivity activity;

	SendTopicClassListToken(SendTopicActivity activity) {
		this.activity = activity;
	}

}
