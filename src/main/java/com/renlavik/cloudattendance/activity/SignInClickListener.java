/*
 * Starts sign-in from the button after checking the account and password inputs.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.DateUtil;

class SignInClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The account text and the password text, each after DateUtil.normalize, must both be
        // non-empty. Otherwise an empty-account toast is shown and no login is attempted.
        if (DateUtil.normalize(activity.accountInput.getText().toString()).equals("") || DateUtil.normalize(activity.passwordInput.getText().toString()).equals(""))
            activity.showToast(R.string.empty_account);
        else activity.autoLogin();
    }
}
