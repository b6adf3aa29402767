/*
 * Tracks open activities in one shared list so they can all be finished at once, and wipes the
 * stored SN and account records.
 */
package com.valrivel.register.cache;

import android.app.Activity;
import android.content.Context;

import com.valrivel.register.entity.SNInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStackManager implements ActivityStack {
	
	private static ActivityStackManager instance = new ActivityStackManager();
	private List<Activity> activities = new LinkedList<Activity>();
	
	public static ActivityStackManager getInstance(){
		return instance;
	}

	/**
	 * finishAll finishes every activity still in the list and then empties it; addActivity first
	 * drops the ones the user already left.
	 */
	@Override
	public void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	@Override
	public void addActivity(Activity activity) {
		// Removing through the iterator, not the list, avoids a ConcurrentModificationException
		// while pruning finished activities.
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activities.add(activity);
	}

	@Override
	public void clearCaches(Context context) {
		// Writes null for both the SN and the account entries; any exception there is caught and
		// printed inside the save methods.
		SNCache.getInstance().saveSNInfo(context, (SNInfo)null);
		AccountCache.getInstance().saveAccountInfo(context, null);
	}

}
