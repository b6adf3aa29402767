/*
 * Updates a topic locally after its like request returns. Only when the response's success flag is
 * set is a TopicLike with the current user's real name appended to plList, likenum raised by one,
 * and the adapter redrawn; otherwise nothing changes.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.BJQCodeMsg;
import com.renlavik.cloudattendance.entity.Topic;
import com.renlavik.cloudattendance.entity.TopicLike;

import java.util.ArrayList;

class TopicLikeListener implements Response.Listener<BJQCodeMsg> {

    final MyTopicActivity activity;

    private final Topic topic;

    TopicLikeListener(MyTopicActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public void handleLikeResponse(BJQCodeMsg response) {
        // 成功
        if (response.success) {
            TopicLike like = new TopicLike();
            like.truename = activity.currentUser.getRealName();
            // plList can be null for a topic with no likes yet, so it is created on first use.
            if (topic.plList == null) {
                topic.plList = new ArrayList<TopicLike>();
            }
            topic.plList.add(like);
            topic.likenum++;
            activity.topicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResponse(BJQCodeMsg response) {
        handleLikeResponse(response);
    }
}
