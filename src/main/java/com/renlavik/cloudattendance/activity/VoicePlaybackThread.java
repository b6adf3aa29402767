/*
 * Worker thread that plays an audio file for a button through the activity and switches the button
 * to its playing look; any exception puts the button back to idle.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

class VoicePlaybackThread extends Thread {

	final SendNoticeActivity activity;
	
	private final ImageButton button;
	private final String path;
	
	VoicePlaybackThread(final SendNoticeActivity activity, final ImageButton button,
			final String path) {
		this.activity = activity;
		this.button = button;
		this.path = path;
	}
	
	@Override
	public void run() {
		try {
			activity.playAudio(button, path);
			activity.showAudioButtonPlaying(button);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showAudioButtonIdle(button);
		}
	}
	
}
