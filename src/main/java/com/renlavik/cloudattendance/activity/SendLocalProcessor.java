/*
 * Local-save step of the send flow: it removes the current draft, then stores the sent message;
 * any DBError thrown propagates to the caller.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.Message;

class SendLocalProcessor implements LocalProcessor<Message> {

	final SendManagerMsgActivity activity;

	SendLocalProcessor(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	@Override
	public void save2Local(Context context, Message message) throws DBError {
		activity.deleteDraft();
		activity.saveSentMessage(message);
	}
}
