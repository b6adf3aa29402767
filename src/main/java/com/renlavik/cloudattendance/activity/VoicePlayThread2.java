/*
 * Worker thread that plays a voice clip from a URL through the activity, then marks the button as
 * playing.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

class VoicePlayThread2 extends Thread {
	final NoticeDetailXiActivity activity;
	private final ImageButton button;
	private final String voiceUrl;
	VoicePlayThread2(NoticeDetailXiActivity activity,ImageButton button,String voiceUrl){
		this.activity = activity;
		this.button = button;
		this.voiceUrl = voiceUrl;
	}
	
	@Override
	public void run() {
		try {
			activity.playAudio(button,voiceUrl);
			activity.setPlayButtonPlaying(button);
		} catch (Exception e) {
			e.printStackTrace();
			activity.resetPlayButton(button);
		}
	}

}
