/*
 * Negative-button handler for the delete-confirmation dialog; its body is empty, so the click only
 * closes the dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class SchoolNoDeleteCancelListener implements DialogInterface.OnClickListener {
	final SchoolNoItemLongClickListener owner;

	SchoolNoDeleteCancelListener(SchoolNoItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
