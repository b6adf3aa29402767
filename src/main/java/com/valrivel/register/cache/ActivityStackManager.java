package com.valrivel.register.cache;

import android.app.Activity;
import android.content.Context;

import com.valrivel.register.entity.SNInfo;

import java.util.LinkedList;
import java.util.List;

public class ActivityStackManager implements ActivityStack {
	
	private static ActivityStackManager instance = new ActivityStackManager();
	private List<Activity> activities = new LinkedList<Activity>();
	
	public static ActivityStackManager getInstance(){
		return instance;
	}

	/**
	 * finishAll finishes every activity added so far but leaves the list as it is.
	 */
	@Override
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	@Override
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	@Override
	public void clearCaches(Context context) {
		// Only the SN record and the account are cleared. Domain, school and region entries stay
		// stored.
		SNCache.getInstance().saveSNInfo(context, (SNInfo)null);
		AccountCache.getInstance().saveAccountInfo(context, null);
	}

}
