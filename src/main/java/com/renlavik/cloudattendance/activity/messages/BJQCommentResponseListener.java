/*
 * Applies a newly posted comment to its topic in memory once the server returns it. The topic's
 * replynum rises by one, the comment is appended to the topic's full comment list, and the
 * activity's topic adapter redraws without reloading from the server.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class BJQCommentResponseListener implements Response.Listener<TopicComment> {

	final BJQActivity activity;

	BJQCommentResponseListener(BJQActivity activity, Topic topic) {
		this.activity = activity;
		this.topic = topic;
	}
	
	// 所评论的主题。
	private final Topic topic;
	
	@Override
	public void onResponse(TopicComment comment) {
		this.onCommentAdded(comment);
	}

	public void onCommentAdded(TopicComment comment) {
		// 把评论添加到评论列表中。
		// 回帖数增加。
		this.topic.replynum++;
		this.topic.getTotalComment().add(comment);

		// 刷新显示。
		this.activity.topicAdapter.notifyDataSetChanged();
	}

}
