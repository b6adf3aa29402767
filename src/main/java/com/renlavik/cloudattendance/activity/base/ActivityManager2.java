/*
 * Holds one shared list of the screens that registered. Each add first drops screens that are
 * finishing or already destroyed, so dead screens do not pile up. exit finishes every screen in
 * the list plus the caller. finishAll also clears the stored user ids and starts the sign-in
 * screen in a new, cleared task.
 */
package com.renlavik.cloudattendance.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that registered themselves so that logout and exit can close them all.
 */
public class ActivityManager2 {

	private static ActivityManager2 instance = new ActivityManager2();
	private List<Activity> activities = new LinkedList<Activity>();

	public static ActivityManager2 getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity registered = iterator.next();
			// isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices prune only
			// the screens that are finishing.
			if (registered.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && registered.isDestroyed())) {
				iterator.remove();
			}
		}
		activities.add(activity);
	}

	/** Only activities are kept; any other context is ignored. **/
	public void add(Context context) {
		if (context instanceof Activity) {
			addActivity((Activity) context);
		}
	}

	private void finishActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing after finishing keeps later calls from finishing the same screens again.
		activities.clear();
	}

	/**
	 * 退出应用：关闭所有登记的页面以及当前页面
	 */
	public void exit(Context context) {
		finishActivities();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 注销：清除当前用户，关闭所有页面并回到登录页
	 */
	public void finishAll(Context context) {
		UserProviderHelper.clearUserIds(context);
		finishActivities();
		Intent intent = new Intent(context, SignInActivity.class);
		// NEW_TASK allows starting from a context that is not an activity; CLEAR_TASK removes
		// every screen left in the task, registered or not.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
