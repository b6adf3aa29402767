/*
 * Applies the save-to-contacts switch to the loaded group and confirms the change with a toast.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.CompoundButton;

/**
 * 保存到通讯录开关
 */
class SaveCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupProfileChatInfoActivity activity;

    SaveCheckedListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves only while saveOnToggle says a toggle should trigger the save.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If saveOnToggle is false or friendGroup has not loaded, a toggle changes only the switch
        // and shows no toast.
        if (activity.saveOnToggle && activity.friendGroup != null) {
            activity.setSaveFlag(isChecked);
            activity.showToast(isChecked ? "已保存到通讯录" : "已从通讯录移除");
        }
    }
}
