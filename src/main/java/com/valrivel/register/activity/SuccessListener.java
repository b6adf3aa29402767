/*
 * Success callback for ShowAllInputInfoActivity: it closes the progress dialog, then shows the
 * activity's tip dialog.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.DialogHelper;

class SuccessListener implements Listener<CodeMessage> {
	
	final ShowAllInputInfoActivity activity;

	SuccessListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CodeMessage response) {
		DialogHelper.getInstance().dismissProgress();
		// A null CodeMessage only closes the progress, and no tip is shown.
		if (response != null) {
			activity.showTipDialog();
		}
	}

}
