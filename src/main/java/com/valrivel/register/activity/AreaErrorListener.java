/*
 * Error callback for loading the area list. It closes the progress dialog, shows the parsed error
 * as a message, and also shows it in a retry dialog whose button reloads the domains through
 * RetryDialogClickListener.
 */
package com.valrivel.register.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.util.DialogHelper;

class AreaErrorListener implements ErrorListener {

	final ChoseAreaActivity activity;

	AreaErrorListener(ChoseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This runs before the try block so the progress dialog closes even if parsing or building
		// the dialog throws.
		DialogHelper.getInstance().dismissProgress();
		try {
			ResponseErrorParser errorParser = new ResponseErrorParser();
			String errmessage = errorParser.getErrorMessage(
					activity.getActivityContext(), error);
			activity.showMessage(errmessage);
			Dialog dialog = DialogHelper.getInstance().showDialogWithAlpha(
					activity, R.layout.act_register_retrydialog,
					Gravity.CENTER, 1.0f);
			((TextView) dialog.findViewById(R.id.showinfo))
					.setText(errmessage);
			Button btn = (Button) dialog.findViewById(R.id.lijidenglu);
			// The layout's button is relabelled for retrying and given the dialog so it can close
			// it after starting the reload.
			btn.setText(R.string.reget);
			btn.setOnClickListener(new RetryDialogClickListener(this, dialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
