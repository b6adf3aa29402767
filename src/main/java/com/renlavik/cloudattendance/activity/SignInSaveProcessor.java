/*
 * Saves a signed-in user locally. It copies the typed password onto the user and updates that
 * user's entry in the stored list of related accounts. It then stores the user with the activity's
 * domain through UserProviderHelper and remembers the typed account name for the next sign-in. The
 * related-account list is kept in shared preferences as JSON, under a key built from the user's
 * mobile number.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

class SignInSaveProcessor implements LocalProcessor {
    final SignInActivity activity;

    SignInSaveProcessor(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void save2Local(Context context, Object model) {
        User user = (User) model;
        signIn(context, user);
    }

    public void signIn(Context context, User user) {
        // The password must be set before rememberRelationAccount, which copies user.getPassword()
        // into the stored account entry.
        user.setPassword(activity.passwordInput.getText().toString().trim());
        rememberRelationAccount(user);
        Logger.logInfo("登录用户名:" + user.getRegisterName() + "当前进程:" + Process.myPid());
        user.setDomain(activity.domain);
        UserProviderHelper.saveUser(activity.getContext(), user);
        activity.saveLoginName(activity.accountInput.getText().toString().trim());
    }

    private void rememberRelationAccount(User user) {
        // If no list is stored, or the stored string is empty, there is nothing to update.
        String listString = SharedPrefsHelper.getString(activity.getContext(), "relation_account_info" + user.getMobile(), "");
        if (!TextUtils.isEmpty(listString)) {
            List<Friend> friendList = null;
            try {
                friendList = GsonUtil.fromJson(listString, new FriendListTypeToken3());
            } catch (DataParseError dataParseError) {
                dataParseError.printStackTrace();
            }
            // Lists of zero or one account are left untouched, so a single stored account never
            // gets its password refreshed here.
            if (friendList == null || friendList.size() <= 1) {
                return;
            }
            // Move the matching account to the end with the new password
            for (int i = 0; i < friendList.size(); i++) {
                Friend friend = friendList.get(i);
                if (activity.isSameUser(user, friend)) {
                    friend.setPwd(user.getPassword());
                    friendList.remove(friend);
                    // Removing and re-adding moves the match to the end. For accounts [A, B, C]
                    // where B matches, the stored list becomes [A, C, B] with B's new password.
                    // The method returns right after saving, so the loop does not continue over
                    // the changed list.
                    friendList.add(friend);
                    SharedPrefsHelper.putString(activity.getContext(), "relation_account_info" + user.getMobile(), GsonUtil.toJson(friendList));
                    return;
                }
            }
        }
    }
}
