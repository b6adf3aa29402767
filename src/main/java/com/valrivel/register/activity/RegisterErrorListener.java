/*
 * Error callback for a request sent from ShowAllInputInfoActivity: it closes the progress dialog,
 * has ResponseErrorParser turn the Volley error into text and shows it on the activity.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class RegisterErrorListener implements ErrorListener {
	
	final ShowAllInputInfoActivity activity;

	RegisterErrorListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try {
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
