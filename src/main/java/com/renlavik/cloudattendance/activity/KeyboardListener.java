/*
 * Reacts to index events from the keyboard layout: -3 hides the layout, while -2 and -1 show it
 * and make the activity resize its scroll view; any other index is ignored.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.widget.KeyboardLayout;
import com.renlavik.cloudattendance.widget.OnIndexSelectedListener;

class KeyboardListener implements OnIndexSelectedListener {

	final SendNoticeActivity activity;
	
	private final KeyboardLayout layout;
	
	KeyboardListener(final SendNoticeActivity activity, final KeyboardLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onIndexSelected(int index) {
		switch (index) {
		case -3:
			// INVISIBLE keeps the layout's space, so no resize is requested here.
			this.layout.setVisibility(View.INVISIBLE);
			break;
		case -2:
			this.layout.setVisibility(View.VISIBLE);
			activity.resizeScrollView();
			break;
		case -1:
			this.layout.setVisibility(View.VISIBLE);
			activity.resizeScrollView();
			break;
		
		default:
			break;
		}
	}
	
}
