/*
 * Sends a click on the bound sign-in view to the activity's forgot-password screen.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class SignInActionClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInActionClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openForgetPassword();
    }
}
