/*
 * Handles a successful reply post from MyTopicActivity in the same way as a comment. The returned
 * reply is appended to the topic's full comment list, replynum grows by one, and the topic adapter
 * redraws.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicComment;

class TopicReplyListener implements Response.Listener<TopicComment> {

    final MyTopicActivity activity;

    private final Topic topic;

    TopicReplyListener(MyTopicActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public void addReply(TopicComment response) {
        topic.replynum++;
        topic.getTotalComment().add(response);
        activity.topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(TopicComment response) {
        addReply(response);
    }
}
