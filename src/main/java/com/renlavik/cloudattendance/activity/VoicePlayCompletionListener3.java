/*
 * When the MediaPlayer finishes playing, passes the button this listener was built with to the
 * activity's resetPlayButton.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class VoicePlayCompletionListener3 implements MediaPlayer.OnCompletionListener {
    final NoticesActivity activity;
    private final ImageButton button;

    VoicePlayCompletionListener3(NoticesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.resetPlayButton(button);
    }
}
