/*
 * Handles a successful exit or dissolve reply for the group settings screen. It closes the
 * progress dialog, wipes the local chat records and notifies the chat tab and the chat list by
 * broadcast. It then finishes the screen with a result code for its caller.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;

import com.android.volley.Response;

/**
 * 退出或解散群成功：清除本地记录，刷新会话列表，并关闭聊天页面
 */
class ExitGroupSuccessListener implements Response.Listener {
    final GroupProfileChatInfoActivity activity;

    ExitGroupSuccessListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * ChatDetailActivity.finishResultCode makes the chat screen behind close too.
     */
    @Override
    public void onResponse(Object response) {
        activity.dismissProgressDialog();
        activity.clearChatRecords();
        Intent tip = new Intent("showtabtip");
        tip.putExtra("info", "main_tab_chat");
        activity.sendBroadcast(tip);
        activity.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestEnd"));
        // The result is set before finish, because a result set after finish would not reach the
        // caller.
        activity.setResult(ChatDetailActivity.finishResultCode);
        activity.finish();
    }
}
