/*
 * Retry button of the area error dialog. It asks the area screen to load the domain list again,
 * then closes the dialog.
 */
package com.valrivel.register.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class RetryDialogClickListener implements OnClickListener {

	final AreaErrorListener listener;
	private final Dialog dialog;

	RetryDialogClickListener(AreaErrorListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		listener.activity.loadDomains();
		dialog.dismiss();
	}

}
