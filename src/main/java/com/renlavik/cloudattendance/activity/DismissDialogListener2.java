/*
 * Click handler that closes the dialog it was given, so a button inside that dialog can close it.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	
	final SendNoticeActivity activity;
	
	private final Dialog dialog;
	
	DismissDialogListener2(final SendNoticeActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
