/*
 * Clears the group tree activity's search box whenever the bound view is clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 点击时清空搜索框文本
 *
 */
class GroupTreeClearListener implements View.OnClickListener {

    final GroupTreeActivity activity;

    GroupTreeClearListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
