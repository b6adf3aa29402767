/*
 * Runnable that switches a voice play button to its play animation and starts it. It changes
 * views, so it must run on the UI thread.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class VoiceAnimStartRunnable implements Runnable {
	final NoticeDetailXiActivity activity;
	private final ImageButton button;
	VoiceAnimStartRunnable(NoticeDetailXiActivity activity,ImageButton button){
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void run() {
		
		button.setImageResource(R.anim.voice_play_notice);
		// The resource set just before must be an animation-list drawable for this cast to hold.
		AnimationDrawable anim = (AnimationDrawable) button.getDrawable();
		anim.start();

	}
}
