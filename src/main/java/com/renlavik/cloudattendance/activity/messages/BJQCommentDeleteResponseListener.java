/*
 * Handles the server's reply to a comment delete. On success the comment is removed from its topic
 * in memory and the shared topic adapter redraws without a new request; a failed reply changes
 * nothing.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

/** 删除评论响应，删除该条评论在列表中的显示。 */
class BJQCommentDeleteResponseListener implements Response.Listener<BJQCodeMsg> {
	final BJQCommentDeleteListener owner;
	/** 所属的主题。 */
	private final Topic topic;
	/** 所删除的评论。 */
	private final TopicComment comment;

	BJQCommentDeleteResponseListener(BJQCommentDeleteListener listener, Topic topic, TopicComment comment) {
		this.owner = listener;
		this.topic = topic;
		this.comment = comment;
	}

	@Override
	public void onResponse(BJQCodeMsg response) {
		// 如果成功了，就把评论显示削去，不重新加载。
		if (response.success == true) {
			this.topic.removeChild(this.comment);
			this.owner.activity.topicAdapter.notifyDataSetChanged();
		}
	}
}
