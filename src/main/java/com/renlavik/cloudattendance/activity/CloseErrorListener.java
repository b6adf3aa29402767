/*
 * Error handler for turning off new-message alerts in GroupProfileChatInfoActivity: it hides the
 * progress dialog, then shows a toast with a failure prefix followed by the error text from
 * ResponseErrorParser.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * 关闭群消息提醒失败
 */
class CloseErrorListener implements Response.ErrorListener {
    final GroupProfileChatInfoActivity activity;

    CloseErrorListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        activity.showToast("关闭新消息提醒失败：" + new ResponseErrorParser().getErrorMessage(activity, error));
    }
}
