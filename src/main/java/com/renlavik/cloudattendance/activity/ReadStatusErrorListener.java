/*
 * Error callback for a read-receipt request. It logs the failure text that ResponseErrorParser
 * builds from the Volley error, using the load task's activity as the context, and changes no
 * state.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.Logger;

class ReadStatusErrorListener implements Response.ErrorListener {
    final NoticesLoadTask task;

    ReadStatusErrorListener(NoticesLoadTask noticesLoadTask) {
        this.task = noticesLoadTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("提交统计信息失败:"
                + new ResponseErrorParser().getErrorMessage(task.activity.getContext(), error));
    }
}
