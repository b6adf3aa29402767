/*
 * Adds the reply returned by the server to the topic it answers, increments replynum and appends
 * the reply to the topic's full comment list. The activity's topic adapter then redraws, with no
 * reload; onResponse only forwards to onCommentAdded.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class BJQReplyResponseListener implements Response.Listener<TopicComment> {

	final BJQActivity activity;

	BJQReplyResponseListener(BJQActivity activity, Topic topic) {
		this.activity = activity;
		this.topic = topic;
	}
	
	// 所回复的主题。
	private final Topic topic;

	public void onCommentAdded(TopicComment response) {
		// 把评论添加到评论列表中。
		// 回帖数增加。
		this.topic.replynum++;
		this.topic.getTotalComment().add(response);

		// 刷新显示。
		this.activity.topicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResponse(TopicComment response) {
		this.onCommentAdded(response);		
	}
	
}
