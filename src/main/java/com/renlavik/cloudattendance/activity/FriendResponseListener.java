/*
 * Second step of opening a recommendation when the student was not found locally. Once the friend
 * arrives from the server, it requests the resource using the friend's register name together with
 * the recommendation's source type and code. The forwarded listener receives the resource
 * response.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.api.recommend.RecommendApi;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class FriendResponseListener implements Response.Listener {
    private final Response.Listener listener;
    private final XiTongTuiJian jian;
    final TeacherRecommandClickListener recommand;

    FriendResponseListener(TeacherRecommandClickListener recommand, XiTongTuiJian tuijian, Response.Listener listener) {
        this.recommand = recommand;
        this.jian = tuijian;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object obj) {
        // The response object must be a Friend; any other type fails the cast.
        final Friend friend = (Friend) obj;
        sendRecommendRequest(friend);
    }

    public void sendRecommendRequest(Friend friend) {
        RecommendApi.getResource(recommand.teacherRecommand.getContext(), jian.sourceType, jian.getRcode(), friend.getRegisterName(), listener, recommand.teacherRecommand.getRequestTag());
    }
}
