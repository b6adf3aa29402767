/*
 * MediaPlayer error callback that resets the given voice button through the notice detail
 * activity.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class VoicePlayErrorListener2 implements MediaPlayer.OnErrorListener {
	final NoticeDetailXiActivity activity;
	private final ImageButton button;
	VoicePlayErrorListener2(NoticeDetailXiActivity activity,ImageButton button){
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.resetPlayButton(button);
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener.
		return true;
	}

}
