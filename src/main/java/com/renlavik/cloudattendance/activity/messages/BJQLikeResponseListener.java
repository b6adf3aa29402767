/*
 * Records a like in memory once the server answers. On a reply whose success flag is true, a
 * TopicLike holding the current user's real name is appended to the topic's plList, likenum rises
 * by one and the topic adapter redraws. Any other reply changes nothing.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicLike;

import java.util.ArrayList;

class BJQLikeResponseListener implements Response.Listener<BJQCodeMsg> {

	final BJQActivity activity;

	BJQLikeResponseListener(BJQActivity activity, Topic topic) {
		this.activity = activity;
		this.topic = topic;
	}
	
	// 要点赞的主题。
	private final Topic topic;

	@Override
	public void onResponse(BJQCodeMsg response) {
		this.onLikeResult(response);
	}
	
	public void onLikeResult(BJQCodeMsg response) {
		if (response.success == true) {
			TopicLike like = new TopicLike();
			like.truename = this.activity.currentUser.getRealName();
			
			// 添加到主题的点赞列表。
			if (this.topic.plList == null) this.topic.plList = new ArrayList<>();
			this.topic.plList.add(like);
			this.topic.likenum++;
			
			// 刷新显示。
			this.activity.topicAdapter.notifyDataSetChanged();
		}
	}

}
