/*
 * Dismisses the confirmation dialog and finishes the picker without calling confirmSelection, so
 * no selection is sent or returned.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 退出确认框的"取消"：放弃选择并关闭页面
 */
class GroupTreeCancelListener implements DialogInterface.OnClickListener {
    final GroupTreeActivity activity;

    GroupTreeCancelListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
