/*
 * Loads one page of a message list. doInBackground picks a query on the activity's message
 * database by the activity's message type, and onPostExecute shows the page or the empty view. A
 * non-empty page is appended first and then marked read, both on the server and locally.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.api.message.MessageReadService;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.util.DateUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class HomeWorkLoader extends FixedAsyncTask<Object,Integer,Group<XiTongTuiJian>> {

	final HomeWorkActivity activity;
	HomeWorkLoader(HomeWorkActivity activity) {
		this.activity = activity;
	}
	
	private void processMessages(Group<XiTongTuiJian> result){
		try{
			for (XiTongTuiJian msg : result) {
				String msgType = DateUtil.safeString(msg.getMessage_type());
				if (!msgType.equals("12")) {
					markAsRead(msg);
				}
			}
			// Types "7" and "18" are marked by sender, matching the sender-filtered query used to
			// load them.
			if(activity.messageType != null && (activity.messageType.equals("7") || activity.messageType.equals("18"))){
				activity.messageDatabase.markTypeReadBySender(activity,activity.messageType,activity.senderId);
			}else{
				activity.messageDatabase.markTypeRead(activity,activity.messageType);
			}
			KeyboardUtil.refresh(activity.getContext());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Set from params[1] in the background step and read later on the UI thread in showResult.
	 */
	public Integer page;
	/**
	 * params must be a String, then the page index, then another Integer, each passed unchanged to
	 * the chosen query.
	 */
	protected Group<XiTongTuiJian> loadInBackground(Object... params) {
		
		Group<XiTongTuiJian> result = null;
		try{
			 
			page = (Integer)params[1];
		    if(activity.messageType != null && (activity.messageType.equals("7") || activity.messageType.equals("18"))){
		    	result = activity.messageDatabase.queryPageBySender(activity,(String)params[0],(Integer)params[1],(Integer)params[2],activity.senderId);
			}else if("13".equals(activity.messageType)){
				result = activity.messageDatabase.queryPageOfType(activity,(String)params[0],(Integer)params[1],(Integer)params[2]);
			}else{
				result = activity.messageDatabase.queryPageByType(activity,(String)params[0],(Integer)params[1],(Integer)params[2]);
			}
			 
		}catch(Exception e){
			e.printStackTrace();
			Logger.logError(e.getMessage());
		}
		return result;
		
	}

	protected void showResult(Group<XiTongTuiJian> result) {
		
		activity.refreshList.onRefreshComplete();
		// An empty later page leaves the list as it is; only an empty page 0 swaps the list for
		// the "nothing" view.
		if(result == null || result.size() == 0){
			if(page == 0){
				activity.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			}
		}else{
			activity.findViewById(R.id.nothing).setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
		    activity.appendMessages(result);
			processMessages(result);
		}
		
	}
	
	/**
	 * 将某一条具体的消息标为已读
	 * @param message 需要标已读的消息
	 */
	private void markAsRead(XiTongTuiJian message) {
		
		// Messages already flagged read send no request. The flag is set to 1 before the request,
		// so a later pass skips this message whatever the request returns.
		if (message.getIsread() != 1) {
			
			message.setReceive_id(UserProviderHelper.getCurrentUser(activity.getContext()).getUserId());
				
			message.setIsread(1);

			//请求标为已读的api
			String message_id =  message.getMessage_id();
			// The success listener only logs, the saver updates the local database when the server
			// code is "1", and the error listener logs the parsed error.
			StatSubmitSuccessListener successListener=new StatSubmitSuccessListener(HomeWorkLoader.this,message_id); 
			ReadStatusSaver saver=new ReadStatusSaver(HomeWorkLoader.this,message_id);
			StatSubmitErrorListener errorListener = new StatSubmitErrorListener(HomeWorkLoader.this);
			MessageReadService.submitRead(activity.getContext(), message, successListener, errorListener ,saver);
			
		}
	}

	@Override
	protected Group<XiTongTuiJian> doInBackground(Object... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Group<XiTongTuiJian> result) {
		showResult(result);
	}
}
