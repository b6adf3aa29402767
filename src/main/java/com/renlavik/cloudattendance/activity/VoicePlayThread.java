/*
 * Thread that plays one voice clip. It stops any current playback, shows the playing icon and has
 * the activity prepare its player. It then resets the player, loads voicePath, prepares it
 * synchronously and starts it. Any exception along the way puts the stopped icon back.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.Logger;

class VoicePlayThread extends Thread {
	private final ImageButton button;
	private final Message message;
	private final String voicePath;

	VoicePlayThread(ChatDetailActivity activity, ImageButton button,
			Message message, String voicePath) {
		this.activity = activity;
		this.button = button;
		this.message = message;
		this.voicePath = voicePath;
	}

	public void run() {
		try {
			this.activity.stopPlaying();
			System.out.println("init Mediaplayer voiceButton:" + this.button);
			this.activity.showPlayingIcon(button,
					message.getCOLUMN_MSG_ISCOMING());
			this.activity.prepareVoicePlayer(button,
					this.activity.playingIsComing);
			// Playback happens only if prepareVoicePlayer left a player on the activity; with
			// none, the thread simply ends.
			if (this.activity.player != null) {
				this.activity.player.reset();
				Logger.logInfo("url:" + voicePath);
				this.activity.player.setDataSource(this.voicePath);
				// prepare blocks until the source is loaded, so this call ties up only this
				// thread.
				this.activity.player.prepare();
				this.activity.player.start();
				this.activity.player.setLooping(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.showStoppedIcon(button,
					message.getCOLUMN_MSG_ISCOMING());
		}
	}

	final ChatDetailActivity activity;
}
