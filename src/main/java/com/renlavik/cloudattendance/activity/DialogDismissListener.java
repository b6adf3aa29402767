/*
 * Click listener for the button inside the dialog built by the main broadcast receiver; a click
 * only dismisses that dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final MainBroadcastReceiver receiver;
	private final Dialog dialog;
	DialogDismissListener(MainBroadcastReceiver receiver, Dialog dialog){
		this.receiver = receiver;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
