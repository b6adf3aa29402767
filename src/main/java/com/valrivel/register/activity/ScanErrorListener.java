/*
 * Handles a failed ScanActivity request: it closes the progress dialog and shows a toast with the
 * message ResponseErrorParser builds from the Volley error. Any exception raised on the way is
 * caught and only printed.
 */
package com.valrivel.register.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class ScanErrorListener implements Response.ErrorListener {
    final ScanActivity activity;

    ScanErrorListener(ScanActivity scanactivity) {
        this.activity = scanactivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            DialogHelper.getInstance().dismissProgress();
            String obj = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
            activity.showToast(obj);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
