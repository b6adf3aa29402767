/*
 * Removes the attachment at the position captured when the listener was built, then closes the
 * given dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.view.View;

class RemoveAttachClickListener implements View.OnClickListener {
	private final int position;
	private final Dialog dialog;
	final SendManagerMsgActivity activity;

	RemoveAttachClickListener(SendManagerMsgActivity sendManagerMsgActivity, int pos, Dialog d) {
		activity = sendManagerMsgActivity;
		position = pos;
		dialog = d;
	}

	public void onClick(View v) {
		activity.attachmentAdapter.remove(position);
		dialog.dismiss();
	}
}
