/*
 * Error callback for a scan request. It asks the activity to restart its preview after a delay,
 * closes the progress dialog and shows the parsed error message.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class ScanResultErrorListener implements ErrorListener {

	final ScanActivity activity;

	ScanResultErrorListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			// This is called first so it still runs if a later step throws into the catch below.
			activity.restartPreviewDelayed();
			DialogHelper.getInstance().dismissProgress();
			ResponseErrorParser errorParser = new ResponseErrorParser();
			String errmessage = errorParser.getErrorMessage(
					activity.getActivityContext(), error);
			activity.showMessage(errmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
