/*
 * Runs when turning on group message alerts fails. It closes the progress dialog and shows a toast
 * with a fixed failure prefix before ResponseErrorParser's text, and it leaves the switch
 * untouched.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * 开启群消息提醒失败
 */
class OpenErrorListener implements Response.ErrorListener {
    final GroupProfileChatInfoActivity activity;

    OpenErrorListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        activity.showToast("开启新消息提醒失败：" + new ResponseErrorParser().getErrorMessage(activity, error));
    }
}
