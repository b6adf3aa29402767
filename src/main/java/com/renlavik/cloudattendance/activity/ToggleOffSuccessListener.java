/*
 * When the request to turn off new-message alerts succeeds, closes the screen's progress dialog
 * and shows a toast saying alerts are off.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;

/**
 * 关闭新消息提醒成功
 */
class ToggleOffSuccessListener implements Response.Listener {
    final GroupProfileChatInfoActivity activity;

    ToggleOffSuccessListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dismissProgressDialog();
        activity.showToast("已关闭新消息提醒");
    }
}
