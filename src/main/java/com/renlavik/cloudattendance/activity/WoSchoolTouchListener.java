/*
 * Watches touches on the message screen without acting on them; returning false leaves each event
 * to the view's own handling.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

class WoSchoolTouchListener implements View.OnTouchListener {
	final WoSchoolActivity activity;
	
	WoSchoolTouchListener(WoSchoolActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
