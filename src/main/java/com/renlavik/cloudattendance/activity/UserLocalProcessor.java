/*
 * Local-save callback made by the sign-in success listener: when save2Local is called, the given
 * user is written through the user provider helper with the given context.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class UserLocalProcessor implements LocalProcessor<User> {
    final SignInResponseListener parent;

    UserLocalProcessor(SignInResponseListener parent) {
        this.parent = parent;
    }

    public void saveUser(Context context, User user) {
        UserProviderHelper.updateUser(context, user);
    }

    @Override
    public void save2Local(Context context, User user) {
        saveUser(context, user);
    }
}
