/*
 * One object serves as both the click listener of the clear-history row and the confirm handler of
 * the dialog that row opens. It therefore drives the whole ask-then-clear flow.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * 清空聊天记录一行：确认后清除本群的聊天记录
 */
class GroupSetClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final GroupProfileChatInfoActivity activity;

    GroupSetClickListener(GroupProfileChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing this makes the dialog's confirm button call the DialogInterface overload below.
        activity.showConfirmDialog("提示", "确定清空聊天记录吗？", this, null, null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearChatRecords();
        activity.showToast("聊天记录已清空");
        // These are the same two broadcasts that ExitGroupSuccessListener sends, so the chat tab
        // and the chat list learn that the history was cleared.
        Intent tip = new Intent("showtabtip");
        tip.putExtra("info", "main_tab_chat");
        activity.sendBroadcast(tip);
        activity.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST").putExtra("state", "httpRequestEnd"));
    }
}
