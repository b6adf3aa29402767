/*
 * Local-storage callback for a sent message: it removes the saved draft through the activity and
 * then stores the message.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;

import com.valrivel.common.exception.DBError;
import com.valrivel.common.http.listener.LocalProcessor;
import com.renlavik.cloudattendance.entity.Message;

class LocalSaveProcessor implements LocalProcessor {
	
	final SendNoticeActivity activity;
	
	LocalSaveProcessor(final SendNoticeActivity activity) {
		this.activity = activity;
	}

	public void saveMessageLocally(Context context, Message message) throws DBError {
		activity.deleteDraft();
		activity.saveMessage(message);
	}

	@Override
	public void save2Local(Context arg0, Object arg1) throws DBError {
		// The object must be a Message or the cast throws; a DBError from either step propagates
		// to the caller.
		saveMessageLocally(arg0, (Message)arg1);
		
	}
}
