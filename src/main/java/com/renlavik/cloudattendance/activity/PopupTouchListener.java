/*
 * Closes the popup when a touch is released above the top edge of its pop_layout2 content.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class PopupTouchListener implements View.OnTouchListener {
	final RoleSwitchDialog popup;

	PopupTouchListener(RoleSwitchDialog roleSwitchDialog) {
		popup = roleSwitchDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		View mPopView = (View) popup.menuView.findViewById(R.id.pop_layout2);
		int height = mPopView.getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// For example, with that view's top at 300 and a release at y 120, the popup closes;
			// every touch is consumed either way.
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
