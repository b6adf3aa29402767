/*
 * Success callback for the mark-read request sent by HomeWorkLoader. It only logs the message id;
 * ReadStatusSaver updates the local read flag separately.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class StatSubmitSuccessListener implements Response.Listener<CodeMessage> {
	final HomeWorkLoader task;
	private final String messageId;
	
	StatSubmitSuccessListener(HomeWorkLoader task,String messageId){

		this.task = task;
		this.messageId=messageId;
		
	}
	
	/**
	 * The returned CodeMessage is not inspected here.
	 */
	public void onSubmitSuccess(CodeMessage result) {
		Logger.logDebug("提交统计信息成功，message_id="+messageId);
	}

	@Override
	public void onResponse(CodeMessage result) {
		onSubmitSuccess(result);
	}
}
