/*
 * Background task that turns a set of friend ids into Friend records through the activity's friend
 * DAO. It then adds them to the activity's adapter on the UI thread.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class FriendsLoadTask extends FixedAsyncTask<Object,Integer,List<Friend>> {
	final MessageStatic activity;
	FriendsLoadTask(MessageStatic activity) {
		
		this.activity = activity;
	}

	protected List<Friend> loadFriends(Object... params) {
		List<Friend> result = new ArrayList<Friend>();
		// params[0] must be a Set of String ids, or this cast fails.
		Set<String> friendIds = (Set<String>)params[0];
		for(String friendId : friendIds){
			Context context = activity.getContext();
			Friend temp =  activity.friendDao.getFriendById(context, friendId);
			// Ids with no stored friend are skipped, so the result can be shorter than the id set.
			if(temp != null){
				result.add(temp);
			}
		}
		return result;
	}

	protected void onFriendsLoaded(List<Friend> result) {
		super.onPostExecute(result);
		if(result != null){
			activity.adapter.addAll(result);
		}
	}

	@Override
	protected List<Friend> doInBackground(Object... params) {
		return loadFriends(params);
	}

	@Override
	protected void onPostExecute(List<Friend> result) {
		onFriendsLoaded(result);
	}
}
