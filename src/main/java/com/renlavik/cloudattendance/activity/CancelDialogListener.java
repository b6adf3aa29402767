/*
 * Dialog button callback that only dismisses the dialog; the click never uses the stored activity.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	CancelDialogListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
