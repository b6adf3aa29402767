/*
 * Runnable that stops a voice button's animation and restores the still voice icon.
 * DateUtil.getSideCode(voicePath) picks the left icon when it is "1" and the right icon otherwise.
 * A null button is skipped. If the reset throws, the icon is set again without clearing the
 * animation.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.DateUtil;

class VoiceIconResetter implements Runnable {
	private final ImageButton button;
	private final String voicePath;

	VoiceIconResetter(ChatDetailActivity activity, ImageButton button,
			String voicePath) {
		this.activity = activity;
		this.button = button;
		this.voicePath = voicePath;
	}

	public void run() {
		try {
			if (this.button != null) {
				this.button.clearAnimation();
				if (DateUtil.getSideCode(voicePath).equals("1")) {
					this.button.setImageResource(R.drawable.ico_voice_l_3);
				} else {
					this.button.setImageResource(R.drawable.ico_voice_r_3);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			if (DateUtil.getSideCode(voicePath).equals("1")) {
				this.button.setImageResource(R.drawable.ico_voice_l_3);
			} else {
				this.button.setImageResource(R.drawable.ico_voice_r_3);
			}
		}
	}

	final ChatDetailActivity activity;
}
