/*
 * Positive-button handler of the homework completion dialog. It reads the notice from the tapped
 * text view's plain tag and passes it, with the view, to the activity's statMessage.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * 确认孩子已完成作业后执行的操作
 *
 */
class HomeWorkRecallConfirmListener implements DialogInterface.OnClickListener {

    final HomeWorkActionListener parent;

    private final TextView textView;

    HomeWorkRecallConfirmListener(HomeWorkActionListener parent, TextView v) {
        this.parent = parent;
        this.textView = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        XiTongTuiJian notice = (XiTongTuiJian) textView
                .getTag();
        parent.activity.statMessage(notice, textView);

    }
}
