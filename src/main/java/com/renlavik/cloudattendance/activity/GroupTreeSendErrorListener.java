/*
 * Ends a failed add-members request. The picker's progress indicator closes and the error text
 * from ResponseErrorParser appears in a toast; the picker stays open.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

/**
 * 添加群成员失败
 */
class GroupTreeSendErrorListener implements Response.ErrorListener {
    final GroupTreeActivity activity;

    GroupTreeSendErrorListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToast(new ResponseErrorParser().getErrorMessage(activity, error));
    }
}
