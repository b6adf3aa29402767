/*
 * Error path of a topic page request: it stops the progress and pull-to-refresh, gives back the
 * page offset after a failed load-more, and shows the parsed error message.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.JsonResponseParser;

// 加载主题页失败：结束刷新，回退偏移量并提示。
class BJQLoadPageErrorListener implements Response.ErrorListener {
	final BJQActivity activity;

	BJQLoadPageErrorListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.hideProgress();
		this.activity.refreshView.onRefreshComplete();
		// A failed "more" request gives back the page it had reserved.
		if (LoadMode.DOWN.equals(this.activity.refreshMode)) {
			// For example, pageOffset 40 with 20 topics listed becomes 20; a result below 0 is set
			// to 0.
			this.activity.pageOffset -= this.activity.topicAdapter.getGroupCount();
			if (this.activity.pageOffset < 0) this.activity.pageOffset = 0;
		}
		String errMsg = new JsonResponseParser().getErrorMessage(this.activity.getActivity(), error);
		this.activity.showToast(errMsg);
	}
}
