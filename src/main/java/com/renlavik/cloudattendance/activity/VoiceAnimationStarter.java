/*
 * Runnable that chooses the left or right voice-playing animation for a button and starts it. The
 * side comes from DateUtil.getSideCode(voicePath): "1" selects the left frames and any other value
 * the right. The cast assumes the resource set is an AnimationDrawable.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.DateUtil;

class VoiceAnimationStarter implements Runnable {
	private final ImageButton button;
	private final String voicePath;

	VoiceAnimationStarter(ChatDetailActivity activity, String voicePath,
			ImageButton voiceButton) {
		this.activity = activity;
		this.voicePath = voicePath;
		this.button = voiceButton;
	}

	public void run() {
		if (DateUtil.getSideCode(voicePath).equals("1")) {
			this.button.setImageResource(R.anim.voice_play_bg_left);
		} else {
			this.button.setImageResource(R.anim.voice_play_bg_right);
		}
		((AnimationDrawable) this.button.getDrawable()).start();
	}

	final ChatDetailActivity activity;
}
