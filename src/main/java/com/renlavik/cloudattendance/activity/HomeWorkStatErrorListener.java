/*
 * Volley error listener for the statistics submission. It turns the error into text with
 * ResponseErrorParser, shows that text to the user, and logs it as a failed submission.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.Logger;

class HomeWorkStatErrorListener implements Response.ErrorListener {
    final HomeWorkActivity activity;

    HomeWorkStatErrorListener(HomeWorkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
        activity.showMessage(errorMsg);
        Logger.logError("提交统计信息失败:" + errorMsg);
    }
}
