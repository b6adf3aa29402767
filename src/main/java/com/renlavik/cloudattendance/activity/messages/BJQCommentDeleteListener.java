/*
 * Runs when the user confirms deleting a comment on the BJQActivity. It sends the delete request
 * for the stored comment under its topic's id. A BJQCommentDeleteResponseListener built with the
 * same topic and comment receives the reply, and the activity's shared errorListener receives
 * failures. The dialog is dismissed afterwards.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.api.topic.TopicApi;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class BJQCommentDeleteListener implements DialogInterface.OnClickListener {

	final BJQActivity activity;
	
	BJQCommentDeleteListener(BJQActivity activity, TopicComment comm, Topic tp) {
		this.activity = activity;
		this.comment = comm;
		this.topic = tp;
	}
	
	// 要删除的评论。
	private final TopicComment comment;
	// 该评论所属的主题。
	private final Topic topic;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 发送请求。
		BJQCommentDeleteResponseListener listener = new BJQCommentDeleteResponseListener(this, this.topic, this.comment);

		// 得到主贴的Id。
		TopicComment tmpComment = new TopicComment();
		tmpComment.pid = this.comment.pid;
		tmpComment.id = this.comment.id;
		tmpComment.username = this.comment.username;
		// The request is queued before the dialog closes, using the context from
		// activity.getActivity() and passing the stored comment.
		TopicApi.deleteComment(this.activity.getActivity(), this.topic.id, this.comment, listener, this.activity.errorListener);

		// 关闭对话框。
		dialog.dismiss();
	}
	
}
