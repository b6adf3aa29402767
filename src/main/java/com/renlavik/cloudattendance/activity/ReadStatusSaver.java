/*
 * Local step of the mark-read request built by HomeWorkLoader. When the server answers with code
 * "1", it marks the message with the stored id as read in the activity's message database.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class ReadStatusSaver implements
		LocalProcessor<CodeMessage> {
	final HomeWorkLoader task;
	private final String messageId;
	
	ReadStatusSaver(HomeWorkLoader task,String messageId){

		this.task = task;
		this.messageId=messageId;
		
	}
	
	private void updateLocalRead(String messageId){
		try {
			// Database errors are printed and logged, not rethrown to the caller.
			task.activity.messageDatabase.markMessageRead(task.activity.getContext(), messageId);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("系统通知或作业，本地更新已读状态失败");
		}
	}
	
	public void handleResult(Context context, CodeMessage result) {
		// A null result or any other code leaves the local record unchanged.
		if(result != null && "1".equals(result.getCode())){
			updateLocalRead(messageId);
		}
		
	}

	@Override
	public void save2Local(Context context, CodeMessage result) {
		handleResult(context, result);
	}
}
