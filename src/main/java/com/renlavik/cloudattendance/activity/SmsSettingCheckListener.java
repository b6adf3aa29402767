/*
 * Saves the SMS switch per account: every check change writes the new boolean to shared
 * preferences under the user's id followed by a fixed suffix. Each user id therefore keeps its own
 * setting.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

class SmsSettingCheckListener implements OnCheckedChangeListener {
	final SMSSettingActivity activity;
	private final User user;

	SmsSettingCheckListener(SMSSettingActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPrefsHelper.putBoolean(activity.getContext(),user.getUserId()+"individuation_sms", isChecked);
	}
}
