/*
 * MediaPlayer error callback that puts the audio button back into its idle look when playback
 * fails.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final SendNoticeActivity activity;
	
	private final ImageButton button;
	
	PlaybackErrorListener(final SendNoticeActivity activity, final ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.showAudioButtonIdle(button);
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
