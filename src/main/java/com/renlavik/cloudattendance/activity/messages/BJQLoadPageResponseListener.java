/*
 * Success path of a topic page request: it records the total, replaces the topics on a refresh or
 * appends them on a load-more, then redraws, expands every topic and sets the empty view.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.TopicInfo;

// 加载主题页成功：刷新时替换列表，加载更多时追加。
class BJQLoadPageResponseListener implements Response.Listener<TopicInfo> {
	final BJQActivity activity;

	BJQLoadPageResponseListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TopicInfo info) {
		this.activity.hideProgress();
		this.activity.refreshView.onRefreshComplete();
		this.activity.totalCount = info.total;
		// Any mode other than DOWN, null included, clears the list first, so a refresh never mixes
		// old topics with new ones.
		if (!LoadMode.DOWN.equals(this.activity.refreshMode)) {
			this.activity.topics.clear();
		}
		// The hasContent check guards only the append, so an empty page on refresh still leaves
		// the list cleared.
		if (info.hasContent()) {
			this.activity.topics.addAll(info.items);
		}
		this.activity.topicAdapter.notifyDataSetChanged();
		// Comments are the children of each topic, so every topic is kept open.
		for (int i = 0; i < this.activity.topicAdapter.getGroupCount(); i++) {
			this.activity.listView.expandGroup(i);
		}
		this.activity.listView.setEmptyView(this.activity.emptyView);
	}
}
