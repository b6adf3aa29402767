/*
 * Lets only the group's creator enter delete-mark mode, by long-pressing a real member.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.Friend;

/**
 * 长按成员：群主进入删除标记状态
 */
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GroupProfileChatInfoActivity activity;

    GridItemLongClickListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Friend friend = (Friend) parent.getItemAtPosition(position);
        // Returning false leaves the long press unconsumed. This happens for the action cells, for
        // a group that has not loaded yet, and for any user who is not the creator.
        if (friend == null || "add".equals(friend.getUserId()) || "del".equals(friend.getUserId())
                || activity.friendGroup == null || !activity.currentUserId.equals(activity.friendGroup.getCreatorId())) {
            return false;
        }
        // Unlike a tap on "del", a long press always turns the marks on and never toggles them
        // off.
        activity.memberAdapter.setShowExtraIcon(true);
        activity.memberAdapter.notifyDataSetChanged();
        return true;
    }
}
