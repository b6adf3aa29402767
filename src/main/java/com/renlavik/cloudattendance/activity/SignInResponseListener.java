/*
 * Completes a successful sign-in: closes the progress dialog, saves the user with updating set to
 * false, starts loading contacts, then routes to the navigation or main screen and finishes
 * sign-in.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.android.volley.Response;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.api.client.ContactApi;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class SignInResponseListener implements Response.Listener<Void> {
    final SignInActivity activity;
    private LocalProcessor<User> userCallback;

    SignInResponseListener(SignInActivity activity) {
        this.activity = activity;
        // One local processor is made per listener and reused for each contacts load it starts.
        userCallback = new UserLocalProcessor(this);
    }

    public void onSignInSaved(Void result) {
        activity.dismissDialog();
        activity.user.setFlag_of_updating("false");
        UserProviderHelper.updateUser(activity.getContext(), activity.user);
        // Contacts are loaded with the user processor, whose save2Local writes any user it is
        // given through the user provider helper; the two nulls are passed as given.
        ContactApi.loadContacts(activity.getContext(), null, null,
                userCallback);
        if (activity.user != null && activity.isFirstUseFor(activity.user.getType())) {//根据不同的角色跳转不同的模块
            Bundle args = new Bundle();
            args.putString("type", activity.user.getType());
            activity.openActivity(NavigateActivity.class, args);
        } else {
            activity.openActivity(MainActivity.class);
        }
        // Finishing right after starting the next screen means back does not return to sign-in.
        activity.finish();
    }

    @Override
    public void onResponse(Void response) {
        onSignInSaved(response);
    }
}
