/*
 * Handles a failed sign-in request and still enters the app: shows an error toast, marks the
 * stored user as updating and saves it, then opens the navigation or main screen and closes
 * sign-in.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class SignInErrorListener implements Response.ErrorListener {
    final SignInActivity activity;

    SignInErrorListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissDialog();
        // This default text covers every failure except network and no-connection errors, which
        // get their text from the response error parser.
        String message = "无数据或服务不可达";
        if (error instanceof NetworkError
                || error instanceof NoConnectionError) {
            message = new ResponseErrorParser().getErrorMessage(activity.getContext(), error);
        }
        activity.showToast(message);
        // The updating flag is saved as the string true; the success listener stores the string
        // false.
        activity.user.setFlag_of_updating("true");
        UserProviderHelper.updateUser(activity.getContext(), activity.user);
        // The routing matches the success listener: a role the activity reports as first-used gets
        // the navigate screen with its type in the extras.
        if (activity.user != null && activity.isFirstUseFor(activity.user.getType())) {
            Bundle args = new Bundle();
            args.putString("type", activity.user.getType());
            activity.openActivity(NavigateActivity.class, args);
        } else {
            activity.openActivity(MainActivity.class);
        }
        activity.finish();
    }
}
