/*
 * On a successful forward request, writes the returned message to the debug log and then shows the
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
class GroupTreeForwardRecordListener implements Response.Listener<Message> {
    final GroupTreeActivity activity;

    GroupTreeForwardRecordListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Message response) {
        onForwardRecorded(response);
    }

    public void onForwardRecorded(Message response) {
        Logger.logDebug(response);
        activity.showToast(R.string.forward_success);
    }
}
