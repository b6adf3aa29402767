/*
 * Negative-button handler for the delete-confirmation dialog; a click does nothing more, and the
 * dialog closes on its own.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

	final NoticeLongClickListener parent;
	
	CancelConfirmListener(final NoticeLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//啥也不做
	}
	
}
