/*
 * Reloads the school-number message list whenever this receiver gets a broadcast, by starting a
 * fresh load task with firstLoad false.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New school-number messages arrived (CHATLIST broadcast): reload the list.
 */
class SchoolNoMessageListReceiver extends BroadcastReceiver {
	final SchoolNoMessageListActivity activity;

	SchoolNoMessageListReceiver(SchoolNoMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new SchoolNoMessageListLoadTask(activity, false).execute();
	}
}
