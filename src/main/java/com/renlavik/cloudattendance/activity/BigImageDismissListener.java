/*
 * Dialog dismiss callback bound to a BigImageActivity; its onDismiss body is empty, so dismissing
 * the dialog runs no code here.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

class BigImageDismissListener implements DialogInterface.OnDismissListener {
	final BigImageActivity activity;

	BigImageDismissListener(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
