/*
 * Click handler that sets the action menu's title to the school's name and shows the menu. It
 * passes the header layout view, the activity and the activity's menu items.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renlavik.cloudattendance.R;

class SchoolNoDetailPopupListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoDetailPopupListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionMenu.setTitle(activity.school.getSchoolName());
		activity.actionMenu.show(activity.findViewById(R.id.header_layout), activity, activity.menuItems);

	}
}
