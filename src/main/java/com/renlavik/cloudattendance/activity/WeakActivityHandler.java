/*
 * Handler base that keeps only a weak reference to its activity, so a pending message does not
 * keep the activity in memory.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
	private WeakReference<Activity> activityRef;
	WeakActivityHandler(Activity activity){
		activityRef = new WeakReference<Activity>(activity);
	}
}
