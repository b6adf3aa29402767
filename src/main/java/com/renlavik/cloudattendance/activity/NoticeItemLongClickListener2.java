/*
 * On a long press, asks whether to delete the pressed notice. The OK button hands the notice to
 * DeleteNoticeOkListener, which removes it, and the cancel button does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * 消息列表项长按事件监听器
 */
class NoticeItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final SendManagerMsgLogActivity activity;

    NoticeItemLongClickListener2(SendManagerMsgLogActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(
            AdapterView<?> parent, View view, int position, long id) {

        // Read before the dialog is built, so the OK handler keeps this exact notice.
        final XiTongTuiJian notice =  (XiTongTuiJian) parent.getItemAtPosition(position);

        new AlertDialog.Builder(activity)
                .setTitle("是否删除该记录？")
                .setPositiveButton(R.string.alert_dialog_ok, new DeleteNoticeOkListener(this, notice))
                .setNegativeButton(R.string.alert_dialog_cancel, new DeleteNoticeCancelListener(this))
                .create().show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
