/*
 * Handles taps on recommendation items. A tap shows a loading indicator and requests the item's
 * resource. If the student is not yet in the local friend table, the friend is fetched and saved
 * first, and FriendResponseListener then issues the resource request; both paths end in
 * ResourceResponseListener. A long press installs the long-click handler that offers deletion.
 */
package com.renlavik.cloudattendance.activity;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.api.recommend.RecommendApi;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class TeacherRecommandClickListener extends ItemCallback<XiTongTuiJian> {
    final TeacherRecommand teacherRecommand;

    TeacherRecommandClickListener(TeacherRecommand teacherRecommand) {
        this.teacherRecommand = teacherRecommand;
    }

    @Override
    public void onItemClick(XiTongTuiJian tuijian) {
        teacherRecommand.showLoading(R.string.waiting);
        ResourceResponseListener resourceListener = new ResourceResponseListener(this);
        // The recommendation's student id is looked up as a friend name in the local table.
        Friend friend = new FriendDao().getFriendByName(teacherRecommand.getContext(), tuijian.getStudentId());
        if (friend == null) {
            // Load the friend first, then request the resource
            FriendSaveProcessor saveProcessor = new FriendSaveProcessor(this);
            FriendResponseListener friendListener = new FriendResponseListener(this, tuijian, resourceListener);
            ContactApi.getFriend(teacherRecommand.getContext(), tuijian.getStudentId(), friendListener, teacherRecommand.getRequestTag(), saveProcessor);
        } else {
            RecommendApi.getResource(teacherRecommand.getContext(), tuijian.sourceType, tuijian.getRcode(), friend.getRegisterName(), resourceListener, teacherRecommand.getRequestTag());
        }
        // ResourceResponseListener sets the content URL on selectedItem and opens it, so this
        // field decides which item a response applies to.
        teacherRecommand.selectedItem = tuijian;
    }

    @Override
    public void onItemLongClick(XiTongTuiJian xiTongTuiJian) {
        // Each long press replaces the list's long-click listener with a new
        // TeacherRecommandLongClickListener. The delete dialog comes from that listener, not from
        // this method.
        registerLongClickListener();
    }

    private boolean registerLongClickListener() {
        teacherRecommand.listView.setOnItemLongClickListener(new TeacherRecommandLongClickListener(this));
        // onItemLongClick does not use the returned true.
        return true;
    }
}
