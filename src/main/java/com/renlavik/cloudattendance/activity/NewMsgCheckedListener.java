/*
 * Passes every change of the new-message switch to setNewMsgEnabled. This includes changes made in
 * code through setChecked whenever the state actually changes.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.CompoundButton;

/**
 * 新消息提醒开关
 */
class NewMsgCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupProfileChatInfoActivity activity;

    NewMsgCheckedListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setNewMsgEnabled(isChecked);
    }
}
