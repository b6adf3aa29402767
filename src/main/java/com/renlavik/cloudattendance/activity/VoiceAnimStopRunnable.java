/*
 * Runnable that returns a voice button to its still state by clearing its animation and setting
 * the static play image. A null button is skipped.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class VoiceAnimStopRunnable implements Runnable {
	final NoticeDetailXiActivity activity;
	private final ImageButton button;
	VoiceAnimStopRunnable(NoticeDetailXiActivity activity,ImageButton button){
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
