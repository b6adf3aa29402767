/*
 * Looks up a sender's name in the background. doInBackground fetches the friend from the API using
 * the current user's register name, password and device id, then stores any result in the local
 * friend table. onPostExecute writes the real name into the captured TextView. Any exception
 * yields null, which leaves the view untouched.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.DeviceUtil;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class SenderNameLoadTask extends FixedAsyncTask<Void, Integer, Friend> {
	final TeacherRecommendAdapter owner;
	private Context context;
	private TextView nameView;
	private String userId;

	SenderNameLoadTask(TeacherRecommendAdapter adapter, Context context,
			TextView nameView, String userId) {
		this.owner = adapter;
		this.nameView = nameView;
		this.userId = userId;
		this.context = context;
	}
	
	protected Friend loadFriend(Void... arg0) {
		Friend friend = null;
		try {
			friend = ApiService.getInstance(context).fetchFriend(UserProviderHelper.getCurrentUser(context).getRegisterName(), UserProviderHelper.getCurrentUser(context).getPassword(), DeviceUtil.getDeviceId(context), userId);
			
			if (friend != null) {
				// Caching here lets the adapter's next lookup for this sender hit the local table
				// instead of starting another task.
				new FriendDao().insertFriend(context, friend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return friend;
	}
	

	protected void showName(Friend friend) {
		// An empty real name keeps whatever text the view already holds.
		if (friend != null && !TextUtils.isEmpty(friend.getRealName())) {
			nameView.setText(friend.getRealName());
		}
	}


	@Override
	protected Friend doInBackground(Void... arg0) {
		return loadFriend(arg0);
	}


	@Override
	protected void onPostExecute(Friend friend) {
		showName(friend);
	}
	
	
}
