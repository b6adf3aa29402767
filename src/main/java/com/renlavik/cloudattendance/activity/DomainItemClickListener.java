/*
 * Handles a tap on an entry of the sign-in domain picker: the view's tag is the entry's index into
 * the shared static domain list.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class DomainItemClickListener implements View.OnClickListener {
    final SignInActivity activity;
    private final boolean isFirst;

    DomainItemClickListener(SignInActivity activity, boolean isFirst) {
        this.activity = activity;
        this.isFirst = isFirst;
    }

    @Override
    public void onClick(View item) {
        // The tag must hold an Integer, or this cast fails.
        int index = (Integer) item.getTag();
        SignInActivity.domains.get(index);
        activity.domainSelector.dismiss();
        // The picker is dismissed before the chosen domain is stored and applied to the activity.
        activity.domain = SignInActivity.domains.get(index);
        activity.applyDomain(activity.domain);
        // The flag fixed at construction chooses what follows: loginIfFilled when true, the
        // forgotten-password screen when false.
        if (isFirst) {
            activity.loginIfFilled();
        } else {
            activity.openForgetPassword();
        }
    }
}
