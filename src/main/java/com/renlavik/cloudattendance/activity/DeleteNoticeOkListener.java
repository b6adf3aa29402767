/*
 * Positive-button handler that deletes the chosen notice from storage, then from the activity's
 * in-memory list, then refreshes the adapter.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class DeleteNoticeOkListener implements DialogInterface.OnClickListener {
    private final XiTongTuiJian notice;
    final NoticeItemLongClickListener2 owner;

    DeleteNoticeOkListener(NoticeItemLongClickListener2 owner, XiTongTuiJian notice) {
        this.owner = owner;
        this.notice = notice;
    }

    public void onClick(DialogInterface dialog, int which) {
        // If the DAO delete throws, the list removal and the adapter refresh are skipped, so the
        // screen stays unchanged; the error is only printed.
        try {
            owner.activity.messageDao.delete(owner.activity, notice, owner.activity.messageType);

            owner.activity.messages.remove(notice);

            owner.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
