/*
 * Loads one page of sent notices from the DAO on a worker thread and appends it to the activity's
 * notices list. loadLog runs the page query with a String, the page number and a third Integer.
 * showLog then ends the pull-to-refresh state and either appends the rows or, for an empty first
 * page, shows the nothing view.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SendNoticesLogLoadTask extends FixedAsyncTask {

	final SendNoticesLogActivity activity;
	
	public SendNoticesLogLoadTask(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Set in loadLog before the query, so showLog still knows the page when the query throws.
	 */
	private Integer  page;
	
	private void appendLog(Group<XiTongTuiJian> list){
		int lastSize = activity.notices.size();
		activity.findViewById(R.id.nothing).setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.notices.addAll(list);
		activity.adapter.notifyDataSetChanged();
		// Example: with 15 notices shown and 10 loaded, selection 15 puts the first new notice in
		// view.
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
			// Later empty pages keep the existing rows visible instead of hiding the list.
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
