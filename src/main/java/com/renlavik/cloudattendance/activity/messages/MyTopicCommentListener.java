/*
 * Handles a successful comment post from MyTopicActivity. The returned comment is appended to its
 * topic's full comment list, replynum rises by one, and the topic adapter is told to redraw, so
 * the comment shows without a reload.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class MyTopicCommentListener implements Response.Listener<TopicComment> {

    final MyTopicActivity activity;

    private final Topic topic;

    MyTopicCommentListener(MyTopicActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public void addComment(TopicComment response) {
        topic.replynum++;
        topic.getTotalComment().add(response);
        activity.topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(TopicComment response) {
        addComment(response);
    }
}
