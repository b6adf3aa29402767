/*
 * Stops an audio button's playing look by clearing its animation and showing a fixed static image;
 * a null button is skipped.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class StopAnimationRunnable implements Runnable {

	final SendNoticeActivity activity;
	
	private final ImageButton button;
	
	StopAnimationRunnable(final SendNoticeActivity activity,final ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		if (button != null) {
			button.clearAnimation();
			button.setImageResource(R.drawable.voice_play_03);
		}
	}

}
