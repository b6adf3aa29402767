/*
 * Asks whether to delete a long-pressed recommendation record. The dialog's OK button goes to
 * DeleteRecordOkListener, which deletes the item, and its cancel button goes to
 * DeleteRecordCancelListener.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class TeacherRecommandLongClickListener implements AdapterView.OnItemLongClickListener  {

    final TeacherRecommandClickListener listener;

    TeacherRecommandLongClickListener(TeacherRecommandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is taken from the adapter view at the pressed position and captured by the OK
        // listener, so that item is the one deleted on confirm.
        final XiTongTuiJian item = (XiTongTuiJian) adapterView.getItemAtPosition(i);
        AlertDialog dialog = new AlertDialog.Builder(listener.teacherRecommand)
                .setTitle("是否删除该记录？")
                .setPositiveButton(R.string.alert_dialog_ok, new DeleteRecordOkListener(this, item))
                .setNegativeButton(R.string.alert_dialog_cancel, new DeleteRecordCancelListener(this))
                .create();
        dialog.show();
        // Returning true consumes the long press, so it is not also handled as a normal click.
        return true;
    }
}
