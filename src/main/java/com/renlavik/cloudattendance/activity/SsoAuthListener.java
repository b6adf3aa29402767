/*
 * Volley success listener for the SSO auth request that ChatListItemClickListener starts; it
 * dismisses the progress dialog and opens BJQActivity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.valrivel.common.utils.GsonUtil;
import com.renlavik.cloudattendance.activity.messages.BJQActivity;
import com.renlavik.cloudattendance.entity.SSOAuthInfo;
import com.renlavik.cloudattendance.util.DialogHelper;

class SsoAuthListener implements Response.Listener {
    final ChatListItemClickListener owner;

    SsoAuthListener(ChatListItemClickListener listener) {
        owner = listener;
    }

    public void handleAuthInfo(SSOAuthInfo info) {
        DialogHelper.getInstance().dismissProgress();

        // The ut value is passed as the cookie extra, and the school classes as a JSON string from
        // GsonUtil. message_type is "16", the type whose tap started this request.
        String ut = info.getUt();
        Intent intent = new Intent(owner.activity, BJQActivity.class);
        intent.putExtra("message_type", "16");
        intent.putExtra("classInfo", GsonUtil.toJson(info.schoolClasses));
        intent.putExtra("cookie", ut);
        intent.putExtra("headPhoto", info.headPhoto);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onResponse(Object object) {
        // The response must be an SSOAuthInfo; the cast fails on any other object.
        handleAuthInfo((SSOAuthInfo) object);
    }

}
