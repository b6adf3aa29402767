/*
 * When audio playback finishes normally, resets the voice ImageButton given at construction
 * through the activity's resetVoiceButton.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

/**
 * 播放音频完成监听器
 * 
 */
class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final SendManagerMsgActivity activity;
	private final ImageButton button;

	PlayCompletionListener(SendManagerMsgActivity sendManagerMsgActivity, ImageButton ib) {
		activity = sendManagerMsgActivity;
		button = ib;
	}

	public void onCompletion(MediaPlayer mp) {
		activity.resetVoiceButton(button);
	}
}
