/*
 * Runs when the user confirms deleting a comment in MyTopicActivity. It builds a request comment
 * holding pid, id and username and sends the delete under the topic's id. Success goes to
 * MyTopicCommentDeleteResponseListener and failure to the activity's errorListener; the dialog is
 * dismissed afterwards.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class MyTopicCommentDeleteListener implements DialogInterface.OnClickListener {

	final MyTopicActivity activity;

	MyTopicCommentDeleteListener(MyTopicActivity activity, TopicComment topicComment, Topic topic) {
		this.activity = activity;
		this.comment = topicComment;
		this.topic = topic;
	}
	
	// 要删除的评论。
	private final TopicComment comment;
	// 所属的主题。
	private final Topic topic;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送请求。
		MyTopicCommentDeleteResponseListener listener = new MyTopicCommentDeleteResponseListener(this, this.topic, this.comment);

		// 得到主贴的Id。
		TopicComment tmpComment = new TopicComment();
		// TextUtils.isEmpty treats null and an empty string alike, so a comment without a pid
		// sends its own id as pid. For example, an empty pid and id 7 send pid 7 and id 7; a
		// comment with pid 3 keeps pid 3.
		if (TextUtils.isEmpty(this.comment.pid) == true) tmpComment.pid = this.comment.id;
		else tmpComment.pid = this.comment.pid;
		tmpComment.id = this.comment.id;
		tmpComment.username = this.comment.username;
		TopicApi.deleteComment(this.activity.getActivity(), this.topic.id, tmpComment, listener, activity.errorListener);

		// 关闭对话框。
		dialog.dismiss();
	}
	
}
