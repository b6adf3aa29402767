/*
 * Closes the school message screen when its back view is clicked, by finishing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class WoSchoolBackListener implements View.OnClickListener {
	final WoSchoolActivity activity;

	WoSchoolBackListener(WoSchoolActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
