/*
 * Reloads the by-type message list whenever this receiver gets a broadcast, by starting a fresh
 * load task with firstLoad false so showMessages can tell it from the first load.
 */
package com.renlavik.cloudattendance.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New school-number messages arrived (CHATLIST broadcast): reload the list.
 */
class SchoolNoMsgListByTypeReceiver extends BroadcastReceiver {
	final SchoolNoMsgListByTypeActivity activity;

	SchoolNoMsgListByTypeReceiver(SchoolNoMsgListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new SchoolNoMsgListByTypeLoadTask(activity, false).execute();
	}
}
