/*
 * Saves a signed-in user's related accounts in shared preferences under a key made of a fixed
 * prefix and the first account's mobile number, so each number has its own entry.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

import java.util.List;

class RelationAccountSaver implements LocalProcessor<List<Friend>> {
    final SignInActivity activity;

    RelationAccountSaver(SignInActivity activity) {
        this.activity = activity;
    }

    public void saveRelationAccounts(Context context, List<Friend> relationAccounts) {
        // More than one account is saved as a JSON array; for example, three accounts whose first
        // has mobile M are stored under relation_account_info followed by M.
        if (relationAccounts != null && relationAccounts.size() > 1) {
            SharedPrefsHelper.putString(activity.getContext(), "relation_account_info" + relationAccounts.get(0).getMobile(),
                    GsonUtil.toJson(relationAccounts));
        } else if (relationAccounts != null && relationAccounts.size() == 1) {
            // A single account sets the entry to an empty string; a null or empty list leaves
            // preferences unchanged.
            SharedPrefsHelper.putString(activity.getContext(), "relation_account_info" + relationAccounts.get(0).getMobile(), "");
        }
    }

    @Override
    public void save2Local(Context context, List<Friend> relationAccounts) {
        saveRelationAccounts(context, relationAccounts);
    }
}
