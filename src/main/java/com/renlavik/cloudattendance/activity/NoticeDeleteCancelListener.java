/*
 * Negative-button handler for the delete confirmation dialog. Its body is empty, so choosing
 * cancel only lets the dialog close.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class NoticeDeleteCancelListener implements DialogInterface.OnClickListener{
	final NoticeItemLongClickListener owner;

	NoticeDeleteCancelListener(NoticeItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
