/*
 * Handles the message-list screen's action menu using the tapped view's Integer tag. 0 clears the
 * school's message log, shows a toast and reloads the list; 1 starts the unfollow task for this
 * screen. The menu is dismissed afterwards in every case.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.SendMessageLogDao;

class SchoolNoMessageActionListener implements OnClickListener {
	final SchoolNoMessageListActivity activity;

	SchoolNoMessageActionListener(SchoolNoMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int action = (Integer) v.getTag();
		switch (action) {
		case 0:
			// Deletes this school's rows of the message log; other schools' messages stay.
			new SendMessageLogDao().deleteBySchool(activity, activity.school.getSchoolId());
			Toast.makeText(activity, R.string.school_no_cleansuccesstip,Toast.LENGTH_LONG).show();
			// The reload starts after the delete call returns, so the list is rebuilt from the log
			// without this school's rows.
			new SchoolNoMessageListLoadTask(activity, true).execute(new String[0]);
			break;
		case 1:
			new SchoolNoMessageAttentionTask(activity, 0).execute(new String[0]);
			break;

		default:
			break;
		}
		activity.actionMenu.dismiss();
	}
}
