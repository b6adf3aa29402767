/*
 * Long-press handler for any block of a message row: it shows a confirmation dialog whose OK
 * button deletes the captured message and whose cancel button just closes it.
 */
package com.renlavik.cloudattendance.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;

class DeleteLongClickListener implements View.OnLongClickListener {
    private final SnSendmessagelog message;
    final SchoolMessageAdapter adapter;

    DeleteLongClickListener(SchoolMessageAdapter adapter, SnSendmessagelog message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                    .setTitle("是否删除该记录？")
                    .setPositiveButton(R.string.alert_dialog_ok, new DeleteConfirmListener(this, message))
                    .setNegativeButton(R.string.alert_dialog_cancel, new DeleteCancelListener(this))
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the long press as not consumed; a failure while building or
        // showing the dialog is only logged.
        return false;
    }
}
