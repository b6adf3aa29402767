/*
 * Volley success listener for a forward request. It does not read the returned message; it only
 * shows the forward-success toast on the group tree activity.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

/**
 * 转发完成后，提示成功
 *
 */
class GroupTreeForwardAckListener implements Response.Listener<Message> {
    final GroupTreeActivity activity;

    GroupTreeForwardAckListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Message response) {
        onForwardDone(response);
    }

    public void onForwardDone(Message response) {
        activity.showToast(R.string.forward_success);
    }
}
