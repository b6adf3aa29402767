/*
 * Error callback for the registration grant request started by AreaConfirmClickListener. It hides
 * the loading indicator and shows the parsed error in a dialog whose button only closes it, so the
 * user stays on the area screen and can confirm again.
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

class ConfirmErrorListener implements ErrorListener {

	final AreaConfirmClickListener listener;

	ConfirmErrorListener(AreaConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.activity.dismissLoading();
		ResponseErrorParser errorParser = new ResponseErrorParser();
		String errmessage = errorParser.getErrorMessage(
				listener.activity.getActivityContext(), error);
		Dialog dialog = DialogHelper.getInstance().showDialogWithAlpha(
				listener.activity,
				R.layout.act_register_retrydialog, Gravity.CENTER, 1.0f);
		((TextView) dialog.findViewById(R.id.showinfo)).setText(errmessage); 
		Button btn = (Button) dialog.findViewById(R.id.lijidenglu);
		// This uses the same layout as the area list error, but the button is labelled OK and
		// wired to DismissClickListener instead of a reload.
		btn.setText(R.string.alert_dialog_ok);
		btn.setOnClickListener(new DismissClickListener(this,dialog));
	}
	
}
