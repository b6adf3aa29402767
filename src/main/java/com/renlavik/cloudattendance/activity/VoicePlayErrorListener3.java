/*
 * On a MediaPlayer error, resets the play button through the activity and returns true, marking
 * the error handled so the player does not also call its completion listener.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

class VoicePlayErrorListener3 implements MediaPlayer.OnErrorListener {
    final NoticesActivity activity;
    private final ImageButton button;

    VoicePlayErrorListener3(NoticesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.resetPlayButton(button);
        return true;
    }


}
