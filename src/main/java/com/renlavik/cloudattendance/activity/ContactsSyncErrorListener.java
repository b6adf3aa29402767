/*
 * Handles a failed contacts update request. It first closes the shared progress dialog, then shows
 * an alert that joins the screen's update-failure tip with the message that ResponseErrorParser
 * pulls out of the Volley error.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class ContactsSyncErrorListener implements Response.ErrorListener {
    final FriendsActivity activity;

    ContactsSyncErrorListener(FriendsActivity paramClass) {
        this.activity = paramClass;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogHelper.getInstance().dismissProgress();
        String errMsg = activity.getString(R.string.update_contacts_failure_tip);
        ResponseErrorParser errorParser = new ResponseErrorParser();
        String responseErrMsg = errorParser.getErrorMessage(activity, error);

        // The alert text is tip, colon, parsed message; a parsed message "timeout" gives
        // "<tip>:timeout".
        errMsg = new StringBuilder(errMsg).append(":").append(responseErrMsg).toString();
        DialogHelper.showAlert(activity, errMsg);
    }
}
