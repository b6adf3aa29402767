/*
 * Back button handler for RenameGroupActivity that finishes the activity when clicked.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class RenameGroupBackClickListener implements View.OnClickListener
{
	final RenameGroupActivity activity;

	RenameGroupBackClickListener(RenameGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
