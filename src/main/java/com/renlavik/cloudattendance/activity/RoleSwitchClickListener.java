/*
 * Handles a tap on a related account in the role-switch popup of more settings: closes the popup,
 * finds the account by the view's index tag, and opens the role switch screen for it.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.AreaPickerPopup;

class RoleSwitchClickListener implements View.OnClickListener {
    final SettingMoreActivity activity;
    private final AreaPickerPopup helper;

    RoleSwitchClickListener(SettingMoreActivity activity, AreaPickerPopup helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.dismiss();

        int index = (Integer) v.getTag();
        Friend friend = (Friend) activity.relatedFriends.get(index);
        // Picking the account already signed in does nothing beyond closing the popup.
        if (!activity.isCurrentUser(friend)) {
            Intent intent = new Intent(activity, RoleSwitchActivity.class);
            Bundle bundle = new Bundle();
            // An account with an empty or missing password is given the current user's password;
            // this changes the object held in the activity's list itself.
            if (TextUtils.isEmpty(friend.getPwd())) {
                friend.setPwd(activity.user.getPassword());
            }
            // The account is passed as a Serializable extra under the key swith_role, which the
            // receiving screen must read by the same name.
            bundle.putSerializable("swith_role", friend);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
