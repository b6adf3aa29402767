/*
 * Maps each of the four bottom radio buttons to a tab of the main tab host by tag. The order
 * follows MainActivity.tabTitles: chat, edu app, contacts, me.
 */
package com.renlavik.cloudattendance.activity;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.widget.MyRadioGroup;
import com.renlavik.cloudattendance.widget.OnCheckedIdChangedListener;

class MainTabCheckListener implements OnCheckedIdChangedListener {
	final MainActivity activity;
	
	MainTabCheckListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedIdChanged(MyRadioGroup group, int checkedId) {
		// Any other id leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.main_tab_chat:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabTitles[0]);
			break;
		case R.id.main_tab_edu_app:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabTitles[1]);
			break;
		case R.id.main_tab_contacts:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabTitles[2]);
			break;
		case R.id.main_tab_me:
			activity.tabHost.setCurrentTabByTag(MainActivity.tabTitles[3]);
			break;
		}
	}
}
