/*
 * Starts topic deletion when the adapter's OnTopicDeleteListener callback fires. It shows a
 * confirmation dialog on MyTopicActivity and passes the topic and its position to a
 * MyTopicDeleteConfirmListener, which sends the request from that dialog's button.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.OnTopicDeleteListener;
import com.renlavik.cloudattendance.entity.Topic;

class MyTopicDeleteRequestListener implements OnTopicDeleteListener {

	final MyTopicActivity activity;

	MyTopicDeleteRequestListener(MyTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTopicDelete(Topic topic, int position) {
		// 显示一个对话框，让用户确认是否删除。
		this.activity.showConfirmDialog(
			R.string.tip, 
			"确认删除吗？",
			new MyTopicDeleteConfirmListener(this, topic, position));
	}
	
}
