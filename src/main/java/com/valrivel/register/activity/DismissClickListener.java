/*
 * Button handler that closes the dialog it was given at construction when it is clicked.
 */
package com.valrivel.register.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener{
	
	final ConfirmErrorListener listener;
	private final Dialog dialog;
	
	DismissClickListener(ConfirmErrorListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
	
}
