/*
 * Runs when the user confirms deleting a whole topic. It sends the delete request for the topic,
 * with the activity's errorListener for failures. The topic's list position goes to
 * MyTopicDeleteResponseListener, which uses it for the reload after success. The dialog is
 * dismissed afterwards.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.Topic;

class MyTopicDeleteConfirmListener implements DialogInterface.OnClickListener {

	final MyTopicDeleteRequestListener owner;
	
	MyTopicDeleteConfirmListener(MyTopicDeleteRequestListener listener, Topic topic, int position) {
		this.owner = listener;
		this.topic = topic;
		this.position = position;
	}
	
	// 要删除的主题。
	private final Topic topic;
	// 主题对应的位置。
	private final int position;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送请求。
		MyTopicDeleteResponseListener listener = new MyTopicDeleteResponseListener(this, this.position);
		TopicApi.deleteTopic(this.owner.activity.getActivity(), this.topic, listener, this.owner.activity.errorListener);
		
		// 关闭对话框。
		dialog.dismiss();
	}
	
}
