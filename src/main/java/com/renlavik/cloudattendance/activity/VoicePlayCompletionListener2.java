/*
 * MediaPlayer completion callback that asks the notice detail activity to reset the given voice
 * button once playback ends.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class VoicePlayCompletionListener2 implements MediaPlayer.OnCompletionListener {
	final NoticeDetailXiActivity activity;
	private final ImageButton button;
	VoicePlayCompletionListener2(NoticeDetailXiActivity activity,ImageButton button){
		this.activity = activity;
		this.button = button;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.resetPlayButton(button);
	}
}
