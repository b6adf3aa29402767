/*
 * Removes a deleted comment from the screen once the server confirms it. On a successful reply,
 * removeChild takes the comment out of its topic, and the adapter of the activity reached through
 * the owning delete listener redraws. The list is not reloaded; a failed reply leaves everything
 * unchanged.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

/** 删除评论响应，删除该条评论在列表中的显示。 */
class MyTopicCommentDeleteResponseListener implements Response.Listener<BJQCodeMsg> {

	final MyTopicCommentDeleteListener owner;
	
	MyTopicCommentDeleteResponseListener(MyTopicCommentDeleteListener listener, Topic topic, TopicComment comment) {
		this.owner = listener;
		this.topic = topic;
		this.comment = comment;
	}
	
	/** 所属的主题。 */
	private final Topic topic;
	/** 所删除的评论。 */
	private final TopicComment comment;
	
	public void onDeleteResult(BJQCodeMsg response) {
		// 如果成功了，就把评论显示削去。
		if (response.success == true) {
			// 这里不重新加载。
			this.topic.removeChild(this.comment);
			this.owner.activity.topicAdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void onResponse(BJQCodeMsg response) {
		this.onDeleteResult(response);
	}
	
}
