/*
 * Background task that loads the whole contact tree through the FriendTreeManager singleton, using
 * the application context. Afterwards it only logs whether the load worked; no result is handed
 * back to the activity.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.FriendTreeManager;
import com.renlavik.cloudattendance.entity.Node;
import com.renlavik.cloudattendance.util.Logger;

class PreloadMessageTask extends FixedAsyncTask<Void,Integer,Node> {
	final MainActivity activity;

	public PreloadMessageTask(MainActivity activity){
		this.activity = activity;
	}

	protected Node loadInBackground(Void... params) {
		Node result = null;
		try{
			result = FriendTreeManager.getInstance().loadAllData(activity.getApplicationContext());
		}catch(Exception e){
			e.printStackTrace();
			Logger.logError("预加通讯录载数据失败");
		}
		return result;
	}

	protected void onPreloadResult(Node result) {
		if(result != null){
			Logger.logInfo("预加通讯录载数据成功");
		}else{
			Logger.logError("预加通讯录载数据失败");
		}
	}

	@Override
	protected Node doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Node result) {
		onPreloadResult(result);
	}
}
