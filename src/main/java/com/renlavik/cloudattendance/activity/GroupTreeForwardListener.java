/*
 * Shows the forward-success toast on the group tree activity when a forward request succeeds. The
 * returned message itself is not read.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

/**
 * 转发成功后，提示成功
 */
class GroupTreeForwardListener implements Response.Listener<Message> {
    final GroupTreeActivity activity;

    GroupTreeForwardListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Message response) {
        onForwardSuccess(response);
    }

    public void onForwardSuccess(Message response) {
        activity.showToast(R.string.forward_success);
    }
}
