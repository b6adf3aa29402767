/*
 * Works like ScanResponseListener and forwards the response to handleScanResult with true, but it
 * prints and swallows any exception the handling throws.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;

class ScanResultSuccessListener implements Listener<String> {
	
	final ScanActivity activity;

	ScanResultSuccessListener(ScanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			activity.handleScanResult(response,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
