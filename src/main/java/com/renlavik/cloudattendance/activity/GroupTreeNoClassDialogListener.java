/*
 * OK handler of the no-class alert raised by the tree loading task. It dismisses the dialog and
 * closes the task's activity, printing any exception instead of throwing it.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 未添加班级，点击确认后的事件回调，这里是关闭当前界面
 *
 */
class GroupTreeNoClassDialogListener implements DialogInterface.OnClickListener {
    final GroupTreeLoadTask task;

    GroupTreeNoClassDialogListener(GroupTreeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            dialog.dismiss();
            task.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
