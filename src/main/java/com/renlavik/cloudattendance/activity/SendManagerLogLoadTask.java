/*
 * Loads one page of sent manager messages in the background and appends it to the activity's list.
 * doInBackground passes a String, the page number and a third Integer to the DAO's page query
 * through loadLog. onPostExecute hands the result to showLog, which first ends the pull-to-refresh
 * state.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SendManagerLogLoadTask extends FixedAsyncTask {

	final SendManagerMsgLogActivity activity;
	
	public SendManagerLogLoadTask(final SendManagerMsgLogActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Page number of this load, kept so that showLog can tell whether an empty result was the
	 * first page.
	 */
	private Integer  page;
	
	private void appendLog(Group<XiTongTuiJian> list){
		int lastSize = activity.messages.size();
		activity.findViewById(R.id.nothing).setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.messages.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// Selecting the old size scrolls to the first new row: with 20 rows and 10 loaded, row 20
		// is shown.
		activity.listView.setSelection(lastSize);
		
	}
	
	protected Group<XiTongTuiJian> loadLog(Object... params) {
		Group<XiTongTuiJian> items = null;
		try {
			page = (Integer)params[1];

			items = activity.messageDao.queryPage(activity, (String)params[0], (Integer)params[1],(Integer)params[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	protected void showLog(Group<XiTongTuiJian> items) {
		activity.refreshList.onRefreshComplete();
		if(items != null && items.size() != 0){
			appendLog(items);
		}else{
			// Only an empty or failed first page shows the nothing view; an empty later page
			// leaves the list as it is.
			if(page == 0){
				View nothingView = activity.findViewById(R.id.nothing);
				nothingView.setVisibility(android.view.View.VISIBLE);
				activity.listView.setVisibility(android.view.View.GONE);
			}
		}
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return  loadLog(params);
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.showLog((Group<XiTongTuiJian>)result);
	}
	
}
