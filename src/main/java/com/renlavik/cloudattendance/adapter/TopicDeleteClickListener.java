/*
 * Passes a tap on a topic's delete link to the adapter's commentListener, with the topic and its
 * group position. The listener is read at click time, and nothing happens when it is null.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

import com.renlavik.cloudattendance.entity.Topic;

class TopicDeleteClickListener implements View.OnClickListener {
  final TopicAdapter adapter;
  private final Topic topic;
  private final int position;

  TopicDeleteClickListener(TopicAdapter adapter, Topic topic, int position) {
    this.adapter = adapter;
    this.topic = topic;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (null != adapter.commentListener) {
      adapter.commentListener.onTopicDelete(topic, position);
    }
  }
}
