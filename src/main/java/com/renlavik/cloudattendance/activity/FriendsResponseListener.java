/*
 * Chooses the sign-in path from the accounts found for the entered user: more than one shows a
 * picker, exactly one logs in directly, and null or empty shows a user-not-found toast.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.List;

class FriendsResponseListener implements Response.Listener<List<Friend>> {
    final SignInActivity activity;

    FriendsResponseListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<Friend> response) {
        onFriendsLoaded(response);
    }

    public void onFriendsLoaded(List<Friend> friends) {
        if (friends != null && friends.size() > 1) {
            activity.dismissDialog();
            activity.showFriendPicker(friends);
        } else if (friends != null && friends.size() == 1) {
            // The password is taken from the field and trimmed.
            activity.login(friends.get(0).getRegisterName(),
                    activity.passwordInput.getText().toString().trim());
        } else {
            activity.dismissDialog();
            activity.showToast("当前用户不存在!");
        }
    }
}
