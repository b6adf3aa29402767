/*
 * Click handler that removes the attachment at a fixed index from the activity's attachment
 * adapter, then closes the dialog that offered the removal.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
	
	final SendNoticeActivity activity;
	
	private final int index;
	private final Dialog dialog;
	
	RemoveItemClickListener(final SendNoticeActivity activity,int index, Dialog dialog) {
		this.activity = activity;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.attachAdapter.remove(index);
		dialog.dismiss();
	}

}
