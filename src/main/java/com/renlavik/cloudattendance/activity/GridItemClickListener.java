/*
 * Routes taps on the member grid by the tapped Friend's user id. The ids "add" and "del" mark the
 * grid's two action cells, and any other id belongs to a real member whose profile opens.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.Friend;

/**
 * 成员格子点击："add"选人加入群，"del"切换删除标记，其他打开成员资料
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final GroupProfileChatInfoActivity activity;

    GridItemClickListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The picker finishes with result code STATE_REQUEST_CODE, which reloads the members.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored rather than dereferenced.
        Friend friend = (Friend) parent.getItemAtPosition(position);
        if (friend == null) {
            return;
        }
        if ("add".equals(friend.getUserId())) {
            Intent intent = new Intent(activity, GroupTreeActivity.class);
            // The message type goes as the string "10", and the group id tells the picker which
            // group to add people to.
            intent.putExtra("message_type", "10");
            intent.putExtra("groupId", activity.groupId);
            activity.startActivityForResult(intent, GroupProfileChatInfoActivity.STATE_REQUEST_CODE);
        } else if ("del".equals(friend.getUserId())) {
            // This flips the delete-mark state, so tapping "del" twice shows the marks and then
            // hides them. notifyDataSetChanged redraws every cell with the new state.
            activity.memberAdapter.setShowExtraIcon(!activity.memberAdapter.isShowExtraIcon());
            activity.memberAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(activity, FriendProfileActivity.class);
            intent.putExtra("person_id", friend.getUserId());
            activity.startActivity(intent);
        }
    }
}
