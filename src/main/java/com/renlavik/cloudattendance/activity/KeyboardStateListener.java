/*
 * Reacts to the state codes a KeyboardLayout reports, showing or hiding that layout and re-fitting
 * the activity when it becomes visible.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.widget.KeyboardLayout;
import com.renlavik.cloudattendance.widget.OnIndexSelectedListener;

/**
 * 软键盘显示状态监听器
 * 
 */
class KeyboardStateListener implements OnIndexSelectedListener {

	final SendManagerMsgActivity activity;
	private final KeyboardLayout layout;

	KeyboardStateListener(SendManagerMsgActivity sendManagerMsgActivity, KeyboardLayout keyboardlayout) {
		activity = sendManagerMsgActivity;
		layout = keyboardlayout;
	}

	@Override
	public void onIndexSelected(int i) {
		// Codes -1 and -2 both show the layout and call adjustLayout(). Code -3 hides it with
		// INVISIBLE, which keeps its space, and any other code changes nothing.
		switch (i) {
        case -1:
        	layout.setVisibility(View.VISIBLE);
        	activity.adjustLayout();
            break;
        case -2:
			layout.setVisibility(View.VISIBLE);
			activity.adjustLayout();
            break;
        case -3:
			layout.setVisibility(View.INVISIBLE);
			break;
        default:
        	
        }
	}
}
