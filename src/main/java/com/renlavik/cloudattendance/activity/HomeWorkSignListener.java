/*
 * Local processing step of the sign request. When the response code is "1", it tells the UI
 * handler to disable the tapped view and refresh the list, then marks the message signed in the
 * local database. A null response or any other code changes nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 标记系统消息或作业已签字后执行的操作
 */
class HomeWorkSignListener implements LocalProcessor {
    final HomeWorkActivity activity;
    private final String messageId;

    HomeWorkSignListener(HomeWorkActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }


    @Override
    public void save2Local(Context c, Object response) {
        // The response is cast to CodeMessage without a check.
        handleSignResult(c, (CodeMessage) response);
    }

    /**
     * 签字成功时刷新界面并更新本地签字状态
     *
     * @param c        ： 上下文
     * @param response ：签字返回的结果
     */
    public void handleSignResult(Context c, CodeMessage response) {
        if (response != null) {
            if ("1".equals(response.getCode())) {
                // The UI message is sent before the database update, so the screen refreshes even
                // if the local update then fails. That failure is only printed and logged.
                activity.uiHandler.sendEmptyMessage(0);
                updateSignStatus(messageId);
            }
        }
    }

    /**
     * 更新指定id的作业或系统消息的签字状态
     *
     * @param messageId ： 作业或系统消息id
     */
    private void updateSignStatus(String messageId) {
        try {
            activity.messageDatabase.markMessageSigned(activity.getContext(), messageId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("系统通知或作业，本地更新家长签字状态失败");
        }
    }
}
