/*
 * Positive-button handler for the delete confirmation. It starts a NoticeDeleteTask for the chosen
 * notice, passing the owner's activity both as the list activity and as the context.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeDeleteConfirmListener implements DialogInterface.OnClickListener{
	final NoticeItemLongClickListener owner;
	private final XiTongTuiJian notice;

	NoticeDeleteConfirmListener(NoticeItemLongClickListener owner, XiTongTuiJian notice) {
		this.owner = owner;
		this.notice = notice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new NoticeDeleteTask(owner.activity, owner.activity, notice).execute();
	}

}
