/*
 * Gson TypeToken subclass that captures the generic type List<SSOClassInfo>, so a JSON array can
 * be parsed into a typed class list; it also keeps an Activity reference.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.renlavik.cloudattendance.entity.SSOClassInfo;

import java.util.List;

class MyTopicClassListToken extends TypeToken<List<SSOClassInfo>> {
	
	final Activity activity;

	MyTopicClassListToken(Activity activity) {
		this.activity = activity;
	}

}
