/*
 * Runs FriendTreeManager.loadAllData in doInBackground and passes the root to onTreeLoaded, an
 * empty hook for subclasses to override. A failed load is logged and delivers null.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;
import android.util.Log;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.Node;

class LoadTreeTask extends FixedAsyncTask<Void, Void, Node> {

	private Context context;
	final FriendTreeManager manager;
	
	public LoadTreeTask(FriendTreeManager friendtreemanager,Context ctx){
		super();
		manager=friendtreemanager;
		context=ctx;
	}
	
	@Override
	protected void onPreExecute() {
		
	
	}

	@Override
	protected Node doInBackground(Void... params) {
		Node node=null;
		try {
			node = manager.loadAllData(context);
		} catch (Exception e) {
			Log.e("LoadTreeTask", "loadAllData failed", e);
		}
		return node;
	}

	@Override
	protected void onPostExecute(Node result) {
		onTreeLoaded(result);
	}
	
	
	protected void onTreeLoaded(Node result){
		
	}
	
}
