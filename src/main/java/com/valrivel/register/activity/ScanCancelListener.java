/*
 * Finishes the scan activity when a dialog it is attached to is cancelled, for example with the
 * back key.
 */
package com.valrivel.register.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class ScanCancelListener implements OnCancelListener {
	
	final ScanActivity activity;
	
	ScanCancelListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
