package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.User;

class UserLoginListener implements Response.Listener<User> {
    final SignInActivity activity;

    UserLoginListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User response) {
        onUserLoaded(response);
    }

    public void onUserLoaded(User user) {
        activity.dismissDialog();
        // The push service is started, and the former user's push connection ended: it connects
        // again for the user the sign-in stored.
        activity.startSyncService();
        activity.stopSyncService();
        activity.user = user;
        // With cached friend groups, go straight to main and finish. Otherwise, sync contacts and
        // stay on this screen.
        if (activity.hasContacts()) {
            activity.openActivity(MainActivity.class);
            activity.finish();
        } else {
            activity.updateContacts();
        }
    }
}
