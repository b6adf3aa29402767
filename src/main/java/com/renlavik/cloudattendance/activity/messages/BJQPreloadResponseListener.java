/*
 * Error listener for the preload request: it only writes the error to the log, with no toast and
 * no change to the list or the progress.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.util.Logger;

// 预加载请求失败只记录日志，不打扰用户。
class BJQPreloadResponseListener implements Response.ErrorListener {
	final BJQActivity activity;

	BJQPreloadResponseListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError("班级圈预加载失败: " + error);
	}
}
