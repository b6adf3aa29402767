/*
 * Dialog button handler that calls handleDialogConfirm() on the BigImageActivity it was built
 * with, whichever button it is attached to.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

/**
 * 大图查看-确认对话框监听器
 * 
 */
class BigImageDialogClickListener implements DialogInterface.OnClickListener {

	final BigImageActivity activity;

	BigImageDialogClickListener(BigImageActivity bigImageActivity) {
		activity = bigImageActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.handleDialogConfirm();
	}
}
