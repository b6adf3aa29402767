/*
 * Restores a play button to the static voice_play_03 icon after clearing any running view
 * animation; a null button is ignored.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class VoiceIconResetRunnable implements Runnable {
    final NoticesActivity activity;
    private final ImageButton button;

    VoiceIconResetRunnable(NoticesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        if (button != null) {
            button.clearAnimation();
            button.setImageResource(R.drawable.voice_play_03);
        }
    }
}
