/*
 * One object both confirms and completes a topic delete. The dialog click sends the request with
 * this object as the success listener, and a successful reply removes the topic from the list.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.DialogInterface;

import com.android.volley.Response;
import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.Topic;

// 确认删除主题：发送请求，成功后从列表中去掉该主题。
class BJQTopicDeleteListener implements DialogInterface.OnClickListener, Response.Listener<BJQCodeMsg> {
	final CommentItemListener owner;
	private final Topic topic;

	BJQTopicDeleteListener(CommentItemListener owner, Topic topic) {
		this.owner = owner;
		this.topic = topic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Errors go to the activity's shared errorListener. The dialog closes right after sending,
		// not after the reply.
		TopicApi.deleteTopic(this.owner.activity.getActivity(), this.topic, this, this.owner.activity.errorListener);
		dialog.dismiss();
	}

	@Override
	public void onResponse(BJQCodeMsg response) {
		if (response.success == true) {
			// remove finds the topic by equals before the redraw; a failed reply leaves the list
			// as it is.
			this.owner.activity.topics.remove(this.topic);
			this.owner.activity.topicAdapter.notifyDataSetChanged();
		}
	}
}
