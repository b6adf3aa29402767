/*
 * Plays a voice file on its own thread. playVoice runs first, then the button is set to its
 * stopped state; any exception resets the button instead.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

/**
 * 播放音频线程
 * 
 */
class VoicePlayThread4 extends Thread {
	private final ImageButton button;
	private final String voicePath;
	final SendManagerMsgActivity activity;

	VoicePlayThread4(SendManagerMsgActivity sendManagerMsgActivity, ImageButton ib, String path) {
		activity = sendManagerMsgActivity;
		button = ib;
		voicePath = path;
	}

	public void run() {
		try {
			activity.playVoice(button, voicePath);
			activity.setVoiceButtonStop(button);
		} catch (Exception e) {
			e.printStackTrace();
			activity.resetVoiceButton(button);
		}
	}
}
