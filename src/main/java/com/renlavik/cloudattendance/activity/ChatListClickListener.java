/*
 * Click handler that opens the school picker by calling showSchoolPicker on ChatListActivity,
 * passing that same activity as the argument.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 显示学校列表
 */
class ChatListClickListener implements View.OnClickListener {
    final ChatListActivity activity;

    ChatListClickListener(ChatListActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.showSchoolPicker(activity);
    }
}
