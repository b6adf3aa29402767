/*
 * MediaPlayer completion callback that returns the audio button to its idle look through the
 * activity once playback ends.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final SendNoticeActivity activity;
	
	private final ImageButton button;
	
	PlaybackCompletionListener(final SendNoticeActivity activity, final ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.showAudioButtonIdle(button);
	}
}
