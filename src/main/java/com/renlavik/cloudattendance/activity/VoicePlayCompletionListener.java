/*
 * MediaPlayer completion callback that logs the end of playback and has ChatDetailActivity show
 * the stopped icon for the button and voice path it was built with.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.util.Logger;

class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	private final ImageButton button;
	private final String voicePath;

	VoicePlayCompletionListener(ChatDetailActivity activity,
			ImageButton button, String voicePath) {
		this.activity = activity;
		this.button = button;
		this.voicePath = voicePath;
	}

	public void onCompletion(MediaPlayer mediaPlayer) {
		Logger.logInfo("mfok");
		System.out.println("播放完成voiceButton：" + this.button);
		this.activity.showStoppedIcon(button, voicePath);
	}

	final ChatDetailActivity activity;
}
