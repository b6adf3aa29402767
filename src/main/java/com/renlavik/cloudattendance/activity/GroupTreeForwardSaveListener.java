/*
 * On a successful forward request, logs the returned message at debug level and then shows the
 * forward-success toast on the group tree activity.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 转发成功后，记录返回的消息并提示成功
 *
 */
class GroupTreeForwardSaveListener implements Response.Listener<Message> {
    final GroupTreeActivity activity;

    GroupTreeForwardSaveListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Message response) {
        onForwardSaved(response);
    }

    public void onForwardSaved(Message response) {
        Logger.logDebug(response);
        activity.showToast(R.string.forward_success);
    }
}
