/*
 * Offers deletion of a chat-list row on long press. For eligible rows it shows a confirmation
 * dialog. The positive button is a DeleteConfirmListener carrying the row, and the negative button
 * is a CancelDeleteListener. Deletion happens only when the user confirms.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.MessageTypes;
import com.renlavik.cloudattendance.entity.MessageLatest;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 删除会话项的listener
 */
class ChatListItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final ChatListActivity activity;

    ChatListItemLongClickListener(ChatListActivity activity1) {
        activity = activity1;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        final MessageLatest temp = (MessageLatest) parent.getItemAtPosition(position);
        // Header rows (ID "-1"), the attendance type and types 16 and 17 get no dialog, so these
        // rows cannot be deleted from the list.
        if (temp != null && !temp.getCOLUMN_ID().equals("-1")
                && !temp.getCOLUMN_MSG_TYPE().equals(MessageTypes.getAttendanceType())
                && !temp.getCOLUMN_MSG_TYPE().equals(DateUtil.typeString(Integer.valueOf(16)))
                && !temp.getCOLUMN_MSG_TYPE().equals(DateUtil.typeString(Integer.valueOf(17)))) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    activity, AlertDialog.THEME_HOLO_LIGHT);
            alertDialog.setTitle("是否删除该记录？")
                    .setPositiveButton(R.string.alert_dialog_ok,
                            new DeleteConfirmListener(ChatListItemLongClickListener.this, temp))
                    .setNegativeButton(R.string.alert_dialog_cancel,
                            new CancelDeleteListener(ChatListItemLongClickListener.this))
                    .create().show();
        }

        // Returning true consumes the long press for every row, including rows that show no
        // dialog.
        return true;
    }

}
