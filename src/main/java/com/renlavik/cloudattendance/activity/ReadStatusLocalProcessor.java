/*
 * Local step for a read-receipt response. save2Local casts the response to CodeMessage and, when
 * its code is "1", marks the captured message id as read in the notice database. A null response
 * or any other code leaves local state unchanged, and database errors are only logged.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class ReadStatusLocalProcessor implements LocalProcessor {
    final NoticesLoadTask task;

    public void handleReadResponse(Context context, CodeMessage response) {
        if (response != null && "1".equals(response.getCode())) {
            updateLocalReadState(this.messageId);
        }
    }

    private void updateLocalReadState(String messageId2) {
        try {
            //更新本地作业/系统通知已读状态
            task.activity.noticeDatabase.markMessageRead(task.activity.getContext(), messageId2);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("系统通知或作业，本地更新已读状态失败");
        }
    }

    @Override
    public void save2Local(Context context, Object response) {
        handleReadResponse(context, (CodeMessage) response);
    }

    /**
     * Id of the notice whose receipt this processor handles, fixed at construction.
     */
    private final String messageId;

    ReadStatusLocalProcessor(NoticesLoadTask loadTask, String messageId2) {
        this.task = loadTask;
        this.messageId = messageId2;
    }
}
