/*
 * When the code request succeeds, it shows any message from the server and posts CodeState.WATING,
 * with its text set to 60, to the activity's handler as message 0.
 */
package com.valrivel.register.activity;

import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.util.Logger;

class SendCodeSuccessListener implements Listener<CodeMessage> {

	final AcountInfoActivity activity;

	SendCodeSuccessListener(AcountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CodeMessage response) {
		// A response that is not successful is dropped without a message or a handler update.
		if (response.isSuccess()) {//成功
			Logger.logInfo("发送验证码成功");
			if (!TextUtils.isEmpty(response.getMessage())) {
				activity.showMessage(response.getMessage());
			}
			// The text is set on the shared enum constant, so the handler and every other reader
			// of WATING see 60.
			CodeState.WATING.setText(60+"");
			Message msg = activity.handler.obtainMessage(0, CodeState.WATING);
			activity.handler.sendMessage(msg);
		}

	}

}
