/*
 * Handles taps on the detail screen's action menu, using the tapped view's tag as the action: 0
 * clears the school's message log and confirms with a toast, and 1 starts the unfollow task. The
 * menu is closed in every case.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.database.SendMessageLogDao;

class SchoolNoDetailActionListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoDetailActionListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a missing tag would fail on unboxing before the menu is
		// dismissed.
		int action = (Integer) v.getTag();
		switch (action) {
		case 0:
			SendMessageLogDao logDao = new SendMessageLogDao();
			logDao.deleteBySchool(activity, activity.school.getSchoolId());
			Toast.makeText(activity, R.string.school_no_cleansuccesstip,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			// 0 = stop following the school
			new SchoolNoAttentionTask(activity, 0)
					.execute(new String[0]);
			break;

		default:
			break;
		}
		activity.actionMenu.dismiss();
	}
}
