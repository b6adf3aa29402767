/*
 * View click handler that closes the Dialog handed to its constructor when the view it is set on
 * is tapped.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭Dailog监听器
 * 
 */
class DismissDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final SendManagerMsgActivity activity;

	DismissDialogClickListener(SendManagerMsgActivity sendManagerMsgActivity, Dialog d) {
		activity = sendManagerMsgActivity;

		dialog = d;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
