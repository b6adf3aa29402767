/*
 * Dialog button handler for the scan screen. Whichever button is pressed, it closes the
 * AlertDialog it was built with, and the scan activity stays open.
 */
package com.valrivel.register.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ScanDialogClickListener implements OnClickListener{
	
	final ScanActivity activity;
	private final AlertDialog dialog;
	
	ScanDialogClickListener(ScanActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		dialog.dismiss();
	}
}
