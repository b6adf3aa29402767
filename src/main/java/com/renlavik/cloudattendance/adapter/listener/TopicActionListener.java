package com.renlavik.cloudattendance.adapter.listener;

import android.view.View;

import com.renlavik.cloudattendance.entity.Topic;

/**
 * Actions offered on a topic row's popup.
 */
public interface TopicActionListener {

	/** anchor is the row, view the tapped button, position the topic's group position. **/
	void onCommentClick(View anchor, View view, Topic topic, int position);

	void onLikeClick(View view, Topic topic, boolean liked);
}
