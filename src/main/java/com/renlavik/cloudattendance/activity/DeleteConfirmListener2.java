/*
 * Positive-button handler for the delete-confirmation dialog that removes one notice from storage,
 * from the activity's list and from the screen.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

	final NoticeLongClickListener parent;
	
	private final XiTongTuiJian notice;
	
	DeleteConfirmListener2(final NoticeLongClickListener parent, XiTongTuiJian notice) {
		this.parent = parent;
		this.notice = notice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Storage is deleted first, so if the DAO throws, the in-memory list and the adapter stay
		// unchanged.
		try {
			parent.activity.messageDao.delete(parent.activity, notice, parent.activity.messageType);
			parent.activity.notices.remove(notice);
			parent.activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
