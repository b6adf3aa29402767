/*
 * Click handler for the settings screen whose click does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class SettingEmptyClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	SettingEmptyClickListener(final SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
