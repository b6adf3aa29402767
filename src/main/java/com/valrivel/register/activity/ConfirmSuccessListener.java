/*
 * On a successful grant response, it hides the loading indicator and sends the area screen to its
 * next step; the response body is not checked.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.entity.CodeMessage;

class ConfirmSuccessListener implements Listener<CodeMessage> {

	final AreaConfirmClickListener listener;

	ConfirmSuccessListener(AreaConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(CodeMessage response) {
		listener.activity.dismissLoading();
		listener.activity.navigateNext();
	}

}
