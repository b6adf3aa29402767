/*
 * Confirms the deletion of one recommendation record. It removes the record from the database for
 * the screen's message type, then from the in-memory list, and then refreshes the adapter.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class DeleteRecordOkListener implements DialogInterface.OnClickListener {

    final TeacherRecommandLongClickListener parent;
    private final XiTongTuiJian jian;

    DeleteRecordOkListener(TeacherRecommandLongClickListener parent, XiTongTuiJian jian) {
        this.parent = parent;
        this.jian = jian;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The database delete runs first. If it throws, the record stays in the list and the error
        // is only printed.
        try {
            parent.listener.teacherRecommand.database.deleteRecommend(parent.listener.teacherRecommand, jian, parent.listener.teacherRecommand.messageType);
            parent.listener.teacherRecommand.items.remove(jian);
            parent.listener.teacherRecommand.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
