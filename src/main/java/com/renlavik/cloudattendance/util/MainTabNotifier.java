package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the main screen to recount the chat tab's badge.
 */
public class MainTabNotifier {

	private static MainTabNotifier instance;

	public static synchronized MainTabNotifier getInstance() {
		if (instance == null) {
			instance = new MainTabNotifier();
		}
		return instance;
	}

	public void sendChatTabNotification(Context context) {
		Intent intent = new Intent("showtabtip");
		intent.putExtra("info", "main_tab_chat");
		context.sendBroadcast(intent);
	}
}
