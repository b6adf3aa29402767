/*
 * Stops the voice animation on a button by clearing its view animation and setting the static
 * voice_play_03 image; a null button is skipped.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

/**
 * 语音播放动画停止Runnable
 * 
 */
class VoiceAnimationStopRunnable implements Runnable {
	private final ImageButton button;
	final SendManagerMsgActivity activity;

	VoiceAnimationStopRunnable(SendManagerMsgActivity sendManagerMsgActivity, ImageButton ib) {
		activity = sendManagerMsgActivity;
		button = ib;
	}

	public void run() {
		if (button != null) {
			button.clearAnimation();
			button.setImageResource(R.drawable.voice_play_03);
		}
	}
}
