/*
 * Success callback for a read-receipt request. It only writes a debug log with the message id it
 * was built with; the local read state is updated by ReadStatusLocalProcessor, not here.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class ReadStatusSuccessListener implements Response.Listener {
    final NoticesLoadTask task;
    private final String messageId;

    ReadStatusSuccessListener(NoticesLoadTask loadTask, String messageId) {
        this.task = loadTask;
        this.messageId = messageId;
    }

    public void logReadSuccess(CodeMessage response) {
        Logger.logDebug("提交统计信息成功，message_id=" + messageId);
    }

    @Override
    public void onResponse(Object response) {
        logReadSuccess((CodeMessage) response);
    }
}
