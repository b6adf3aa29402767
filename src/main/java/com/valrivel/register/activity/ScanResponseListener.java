/*
 * Passes a scan request's string response straight to the activity's handleScanResult, with the
 * flag set to true.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;

class ScanResponseListener implements Listener<String> {
	
	final ScanActivity activity;

	ScanResponseListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		activity.handleScanResult(response, true);
	}
}
