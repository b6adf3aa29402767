/*
 * Handles a tap on an account in the sign-in account picker: closes the popup, finds the account
 * by the view's tag, and logs in with it.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.AreaPickerPopup;

import java.util.List;

class FriendItemClickListener implements View.OnClickListener {
    final SignInActivity activity;
    private final AreaPickerPopup helper;
    private final List friends;

    FriendItemClickListener(SignInActivity activity, AreaPickerPopup helper, List friends) {
        this.activity = activity;
        this.helper = helper;
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        helper.dismiss();
        // The tag must be an Integer index within the friends list; the raw list entry is then
        // cast to Friend.
        int index = (Integer) v.getTag();
        Friend friend = (Friend) friends.get(index);
        // Login uses the account's register name with the password typed into the field, trimmed
        // of leading and trailing spaces.
        activity.login(friend.getRegisterName(), activity.passwordInput.getText().toString().trim());
    }
}
