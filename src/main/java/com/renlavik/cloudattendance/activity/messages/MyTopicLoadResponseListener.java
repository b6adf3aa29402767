/*
 * Applies a loaded page of topics to MyTopicActivity. It updates the page counter from loadMode,
 * shows the page on the loading header and ends refreshing. totalCount takes info.total, and a new
 * TopicAdapter built from info.items replaces the list's adapter.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.adapter.TopicAdapter;
import com.renlavik.cloudattendance.entity.TopicInfo;
import com.renlavik.cloudattendance.util.Logger;

// 加载消息响应
class MyTopicLoadResponseListener implements Response.Listener<TopicInfo> {

	final MyTopicActivity activity;

	MyTopicLoadResponseListener(MyTopicActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(TopicInfo info) {
		this.onTopicsLoaded(info);
	}
	
	public void onTopicsLoaded(TopicInfo info) {
		// 加载结束
		this.activity.hideProgress();
		
		// UP resets currentPage to 1 and DOWN adds one, so page 3 becomes 4. DEL matches neither
		// branch and leaves the page as it was.
		if (LoadMode.UP.equals(this.activity.loadMode) == true) {
			// 上拉，从第一页开始。
			this.activity.currentPage = 1;
		} else if (LoadMode.DOWN.equals(this.activity.loadMode) == true) {
			// 下拉，则在原来的基础上增加一页。
			this.activity.currentPage++;
		}
		
		this.activity.listView.setEmptyView(this.activity.emptyView);
		
		this.activity.loadingHeader.setPage(this.activity.currentPage);
		
		// 打印Debug信息。
		Logger.logDebug(info);

		// 结束刷新状态。
		this.activity.refreshView.onRefreshComplete();
		
		this.activity.listView.setEmptyView(this.activity.emptyView);

		this.activity.totalCount = info.total;
		// 绑定Adapter
		this.activity.topicAdapter = new TopicAdapter(this.activity, info.items, this.activity, this.activity.itemListener);
		
		this.activity.listView.setAdapter(this.activity.topicAdapter);
		
		int pos = this.activity.position;
	}
	
}
