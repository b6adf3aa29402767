/*
 * Popup action that deletes a notice or homework item locally. It broadcasts a tab tip for the
 * chat tab, removes the item from the in-memory list, and dismisses the popup.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * 系统通知或作业的删除操作
 *
 */
class HomeWorkRemoveClickListener implements View.OnClickListener {

    final HomeWorkActivity activity;
    private final XiTongTuiJian item;
    private final Dialog dlg;

    HomeWorkRemoveClickListener(HomeWorkActivity activity, XiTongTuiJian notice, Dialog dialog) {
        this.activity = activity;
        this.item = notice;
        this.dlg = dialog;
    }

    /**
     * 删除指定的消息，更新本地对应的数据库表并刷新列表，列表不为空时用第一条消息更新记录
     *
     * @param noticeMsg：待删除的消息
     */
    private void removeFromList(XiTongTuiJian noticeMsg) {
        // Passes the item's message id and sender id to deleteByTypeAndSender.
        activity.messageDatabase.deleteByTypeAndSender(activity.getContext(), noticeMsg.getMessage_id(), noticeMsg.getSender_id());
        Intent intent = new Intent("showtabtip");
        intent.putExtra("info", "main_tab_chat");
        activity.sendBroadcast(intent);
        activity.messages.remove(noticeMsg);
        // The adapter is reattached to the list view before the updated list is set on it.
        activity.listView.setAdapter(activity.messageAdapter);
        activity.messageAdapter.setList(activity.messages);
        // When items remain, the first one is converted to a Message and saved to the config
        // database. When the list becomes empty, nothing is saved.
        if (activity.messages.size() > 0) {
            activity.configDatabase.saveFromMessage(activity, activity.messageDatabase.toMessage(activity.messages.get(0)));
        }
    }

    @Override
    public void onClick(View v) {
        removeFromList(item);
        dlg.dismiss();
    }
}
