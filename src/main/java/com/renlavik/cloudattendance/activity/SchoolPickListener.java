/*
 * Handles a choice in the school picker dialog: it closes the dialog and switches the chat list to
 * the chosen school.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import java.util.List;

/**
 * 学校列表中选中一项
 */
class SchoolPickListener implements DialogInterface.OnClickListener {
	final ChatListActivity activity;
	private final List<String> schools;

	SchoolPickListener(ChatListActivity activity, List<String> schools) {
		this.activity = activity;
		this.schools = schools;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is an index into schools, so this list must hold the dialog's items in the same
		// order.
		activity.switchSchool(schools.get(which));
	}
}
