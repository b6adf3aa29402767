/*
 * Error callback for the mark-read request sent by HomeWorkLoader. It turns the Volley error into
 * a message with ResponseErrorParser and only logs it, changing no local state.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.Logger;

class StatSubmitErrorListener implements Response.ErrorListener {

	
	final HomeWorkLoader task;
	
	StatSubmitErrorListener(HomeWorkLoader task){

		this.task = task;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		String errorMessage = new ResponseErrorParser().getErrorMessage(task.activity.getContext(), error);
		Logger.logError("提交统计信息失败:"+errorMessage);
	}
}
