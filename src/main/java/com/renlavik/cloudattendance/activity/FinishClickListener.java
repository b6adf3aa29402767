/*
 * Closes the current friends screen on click, hiding the soft keyboard first so it does not stay
 * open after the activity finishes.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class FinishClickListener implements
        View.OnClickListener {
    final FriendsAbstractActivity activity;

    FinishClickListener(FriendsAbstractActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramClass) {
        this.activity.hideKeyboard();
        this.activity.finish();
    }
}
