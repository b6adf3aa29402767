/*
 * MediaPlayer error callback that logs the error and resets the button it was built with to the
 * stopped icon.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.util.Logger;

class VoicePlayErrorListener implements MediaPlayer.OnErrorListener {
	private final ImageButton button;
	private final String voicePath;

	VoicePlayErrorListener(ChatDetailActivity activity, ImageButton button,
			String voicePath) {
		this.activity = activity;
		this.button = button;
		this.voicePath = voicePath;
	}

	public boolean onError(MediaPlayer mediaPlayer, int what, int what2) {
		Logger.logInfo("mferror");

		this.activity.showStoppedIcon(button, voicePath);
		// Returning true tells MediaPlayer the error is handled, so the completion listener is not
		// also called.
		return true;
	}

	final ChatDetailActivity activity;
}
