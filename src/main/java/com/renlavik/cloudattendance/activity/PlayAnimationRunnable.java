/*
 * Switches an audio button to the playing animation: the animation resource becomes the button's
 * drawable, which must be an AnimationDrawable for the cast, and is then started.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class PlayAnimationRunnable implements Runnable {
	
	final SendNoticeActivity activity;
	
	private final ImageButton button;
	
	PlayAnimationRunnable(final SendNoticeActivity activity, final ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void run() {
		button.setImageResource(R.anim.voice_play_notice);
		AnimationDrawable animationDrawable = (AnimationDrawable) button.getDrawable();
		animationDrawable.start();
	}

}
