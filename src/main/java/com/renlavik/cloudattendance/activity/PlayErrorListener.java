/*
 * On a playback error, resets the voice ImageButton through the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

/**
 * 播放音频错误监听器
 * 
 */
class PlayErrorListener implements MediaPlayer.OnErrorListener {
	final SendManagerMsgActivity activity;
	private final ImageButton button;

	PlayErrorListener(SendManagerMsgActivity sendManagerMsgActivity, ImageButton ib) {
		activity = sendManagerMsgActivity;
		button = ib;
	}

	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		activity.resetVoiceButton(button);
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// OnCompletionListener.
		return true;
	}
}
