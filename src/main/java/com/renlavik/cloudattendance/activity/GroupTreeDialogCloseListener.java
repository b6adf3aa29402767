/*
 * Runs on every dismissal of the picker's dialog, whichever button or back press closed it. It
 * hides the soft keyboard tied to the search box.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * 确认框关闭时收起搜索框的软键盘
 */
class GroupTreeDialogCloseListener implements DialogInterface.OnDismissListener {
    final GroupTreeActivity activity;

    GroupTreeDialogCloseListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If either the service or the search box is missing, the call is skipped instead of
        // failing. Flag 0 asks for no special hide behaviour.
        if (imm != null && activity.searchEdit != null) {
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        }
    }
}
