/*
 * Dismisses the confirmation dialog, then hands control to the picker's confirmSelection, which
 * acts on the current selection.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 退出确认框的"确认"：按当前选择继续发送或返回
 */
class GroupTreeConfirmListener implements DialogInterface.OnClickListener {
    final GroupTreeActivity activity;

    GroupTreeConfirmListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.confirmSelection();
    }
}
