/*
 * Reports a failed sign-in request. The loading indicator is dismissed first, then
 * ResponseErrorParser turns the error into a readable message that is shown on the sign-in screen.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;

class SignInErrorListener2 implements Response.ErrorListener {
    final SignInActivity activity;

    SignInErrorListener2(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoading();
        String errorMsg = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
        activity.showMessage(errorMsg);
    }
}
