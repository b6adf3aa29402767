/*
 * Click handler that passes each click straight to the friends screen's refreshContacts; it keeps
 * no state beyond that activity reference.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class ContactsRefreshClickListener implements View.OnClickListener {
    final FriendsActivity activity;

    ContactsRefreshClickListener(FriendsActivity paramClass) {
        this.activity = paramClass;
    }

    @Override
    public void onClick(View paramView) {
        activity.refreshContacts();
    }
}
