/*
 * When the request to turn on new-message alerts succeeds, closes the screen's progress dialog and
 * shows a toast saying alerts are on.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;

/**
 * 开启新消息提醒成功
 */
class ToggleOnSuccessListener implements Response.Listener {
    final GroupProfileChatInfoActivity activity;

    ToggleOnSuccessListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dismissProgressDialog();
        activity.showToast("已开启新消息提醒");
    }
}
