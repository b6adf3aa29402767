/*
 * Handles a failed topic load for MyTopicActivity. It hides progress, ends the pull-to-refresh
 * state and rolls offset back. It then shows a toast with the message JsonResponseParser extracts
 * from the Volley error.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.JsonResponseParser;

// 加载错误的处理。
class MyTopicLoadErrorListener implements Response.ErrorListener {

	final MyTopicActivity activity;

	MyTopicLoadErrorListener(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 隐藏进度显示
		this.activity.hideProgress();
		this.activity.refreshView.onRefreshComplete();

		// 偏移值也减回去
		this.activity.offset -= this.activity.topicAdapter.getGroupCount();
		if (this.activity.offset < 0) this.activity.offset = 0;
		
		// 得到错误内容的字符串
		JsonResponseParser responseParser = new JsonResponseParser();
		String errMsg = responseParser.getErrorMessage(this.activity.getActivity(), error);
		
		// 弹出Toast显示
		this.activity.showToast(errMsg);
	}
	
}
