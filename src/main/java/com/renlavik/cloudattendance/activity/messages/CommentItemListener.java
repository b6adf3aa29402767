/*
 * Delete callback from the topic list: it shows a confirm dialog whose confirming click, handled
 * by BJQTopicDeleteListener, performs the delete.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.listener.OnTopicDeleteListener;
import com.renlavik.cloudattendance.entity.Topic;

// 删除自己的主题：先让用户确认。
class CommentItemListener implements OnTopicDeleteListener {
	final BJQActivity activity;

	CommentItemListener(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicDelete(Topic topic, int position) {
		this.activity.showConfirmDialog(R.string.tip, "确认删除吗？", new BJQTopicDeleteListener(this, topic));
	}
}
