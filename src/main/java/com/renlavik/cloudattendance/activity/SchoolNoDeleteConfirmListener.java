/*
 * Positive-button handler for the delete-confirmation dialog. It deletes the chosen school's
 * message-log rows, then reloads the school list from the local database through SchoolNoLoadTask.
 */
package com.renlavik.cloudattendance.activity;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSchool;

class SchoolNoDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SchoolNoItemLongClickListener owner;
	private final SnSchool school;

	SchoolNoDeleteConfirmListener(SchoolNoItemLongClickListener owner, SnSchool school) {
		this.owner = owner;
		this.school = school;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SendMessageLogDao logDao = new SendMessageLogDao();
		logDao.deleteBySchool(owner.activity, school.getSchoolId());

		// The reload starts only after the delete call has returned, so the list is read after the
		// deletion.
		new SchoolNoLoadTask(owner.activity).execute(new String[0]);
	}
}
