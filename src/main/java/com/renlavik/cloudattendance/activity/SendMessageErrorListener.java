/*
 * Volley error callback for one outgoing message. It shows the send-failure tip with the parsed
 * error text appended, then records the failure on the original message.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ResponseErrorParser;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.DateUtil;

/**
 * 消息发送失败回调
 */
class SendMessageErrorListener implements Response.ErrorListener {
	SendMessageErrorListener(ChatDetailActivity chatDetailActivity,
			Message original) {
		this.activity = chatDetailActivity;
		this.original = original;
	}

	public void onErrorResponse(VolleyError volleyError) {
		String sendFailureTip = activity.getString(R.string.send_failure_tip);
		ResponseErrorParser responseErrorParser = new ResponseErrorParser();
		String errorMessage = responseErrorParser.getErrorMessage(
				activity.getAppContext(), volleyError);
		// For example, tip "Send failed" and error "timeout" become "Send failed:timeout".
		sendFailureTip = sendFailureTip + ":" + errorMessage;
		activity.showTip(sendFailureTip);
		// Skipped when no original message was given. Otherwise the message leaves the displayed
		// list, gets send state "2" and goes to updateMessageAfterSend under its own id. The same
		// state is then written to storage with the id converted by DateUtil.toLong.
		if (this.original != null) {
			if (activity.messages != null)
				activity.messages.remove(this.original);
			this.original.setCOLUMN_MSG_SEND_STATE("2");
			activity.updateMessageAfterSend(this.original, this.original.getCOLUMN_MSG_ID());
			activity.messageDao.updateSendState(activity, DateUtil
					.toLong(this.original.getCOLUMN_MSG_ID()), "2");
		}
	}

	final ChatDetailActivity activity;
	private final Message original;
}
