/*
 * Error handler for leaving or disbanding a group in GroupProfileChatInfoActivity: it hides the
 * progress dialog and shows a toast with ResponseErrorParser's message, with no prefix.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * 退出或解散群失败
 */
class ExitGroupErrorListener implements Response.ErrorListener {
    final GroupProfileChatInfoActivity activity;

    ExitGroupErrorListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        activity.showToast(new ResponseErrorParser().getErrorMessage(activity, error));
    }
}
