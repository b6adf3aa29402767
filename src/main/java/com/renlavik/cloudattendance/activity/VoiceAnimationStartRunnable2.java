/*
 * Swaps a button's image for the voice_play_notice animation and starts it.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

/**
 * 语音播放动画Runnable
 * 
 */
class VoiceAnimationStartRunnable2 implements Runnable {
	private final ImageButton button;
	final SendManagerMsgActivity activity;

	VoiceAnimationStartRunnable2(SendManagerMsgActivity sendManagerMsgActivity, ImageButton ib) {
		activity= sendManagerMsgActivity;
		button = ib;
	}

	public void run() {
		button.setImageResource(R.anim.voice_play_notice);
		// The resource must inflate to an AnimationDrawable, or this cast throws.
		AnimationDrawable drawable = (AnimationDrawable) button.getDrawable();
		drawable.start();
	}
}
