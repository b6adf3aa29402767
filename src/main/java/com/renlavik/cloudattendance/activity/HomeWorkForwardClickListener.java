/*
 * Popup action that forwards a notice or homework item. It bundles the item's message as
 * forward_msg, together with message type "9", and opens the group tree screen with that bundle.
 * It then dismisses the popup dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * 系统通知或作业的转发操作
 *
 */
class HomeWorkForwardClickListener implements View.OnClickListener {

    final HomeWorkActivity activity;
    private final XiTongTuiJian item;
    private final Dialog dlg;

    HomeWorkForwardClickListener(HomeWorkActivity activity, XiTongTuiJian notice, Dialog dialog) {
        this.activity = activity;
        this.item = notice;
        this.dlg = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forward_msg", item.getMessage());
        bundle.putSerializable("message_type", "9");
        activity.openActivity(GroupTreeActivity.class, bundle);
        // The popup is dismissed only after openActivity returns.
        dlg.dismiss();
    }
}
