/*
 * Click handler that only finishes the SMS settings activity; the switch state is saved on each
 * change, so nothing is written here.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SmsSettingCloseListener implements OnClickListener {
	final SMSSettingActivity activity;

	SmsSettingCloseListener(SMSSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
