/*
 * Opens ChoseBusinessActivity from the sign-in screen when the bound view is clicked; no extras
 * are passed.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;

import com.valrivel.register.activity.ChoseBusinessActivity;

class ChoseBusinessClickListener implements View.OnClickListener {
    final SignInActivity activity;

    ChoseBusinessClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChoseBusinessActivity.class));
    }
}
