/*
 * Volley success listener for the statistics submission. It does not read the response body; it
 * only logs the message id it was created with and leaves the UI unchanged.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class HomeWorkStatListener implements Response.Listener<CodeMessage> {
    private final String messageId;
    final HomeWorkActivity activity;

    HomeWorkStatListener(HomeWorkActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onResponse(CodeMessage response) {
        onStatSubmitted(response);
    }

    public void onStatSubmitted(CodeMessage response) {
        Logger.logInfo("提交统计信息成功，message_id=" + messageId);
    }
}
