package com.renlavik.cloudattendance.adapter.listener;

import com.renlavik.cloudattendance.entity.Topic;

/**
 * Delete tapped on a topic row.
 */
public interface OnTopicDeleteListener {

	void onTopicDelete(Topic topic, int position);
}
