/*
 * Worker thread that starts audio playback for a path, then switches the button to its playing
 * state. If playAudio or that switch throws, the button is reset instead. All of these calls run
 * on this thread, not on the UI thread.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

class VoicePlayThread3 extends Thread {
    final NoticesActivity activity;
    private final ImageButton button;
    private final String path;

    VoicePlayThread3(NoticesActivity activity, ImageButton button, String path) {
        this.activity = activity;
        this.button = button;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            activity.playAudio(button, path);
            activity.setPlayButtonPlaying(button);
        } catch (Exception e) {
            e.printStackTrace();
            activity.resetPlayButton(button);
        }
    }
}
