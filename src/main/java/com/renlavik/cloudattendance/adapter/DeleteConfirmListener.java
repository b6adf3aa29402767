/*
 * Positive-button handler for the delete dialog: removes the captured message from the local
 * database by its id, then sends a broadcast with a fixed action string and a state extra.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final SnSendmessagelog message;
    final DeleteLongClickListener listener;

    DeleteConfirmListener(DeleteLongClickListener listener, SnSendmessagelog message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The id comes from the message captured when the row was bound, not from the dialog, so
        // it deletes exactly the row that was long-pressed.
        AppDbo.getInstance(listener.adapter.context)
                .sqlExecSQL("delete from snsendmessagelog where id=" + message.getId());
        listener.adapter.context.sendBroadcast(new Intent("com.meijiale.macyandlarry.activity.CHATLIST")
                .putExtra("state", "haveSchoolNoMessage"));
    }
}
