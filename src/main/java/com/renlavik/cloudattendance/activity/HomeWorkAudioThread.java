/*
 * Prepares and then starts audio for a button on a worker thread. Any exception in either step is
 * printed and routed to playAudio(button), the same path the completion and error listeners use.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

/**
 * 使用独立线程播放音频
 *
 */
class HomeWorkAudioThread extends Thread {
    private final ImageButton button;
    final HomeWorkActivity activity;

    HomeWorkAudioThread(HomeWorkActivity activity, ImageButton imgPlaying, String audioUrl) {
        this.activity = activity;
        this.button = imgPlaying;
        this.audioUrl = audioUrl;
    }

    private final String audioUrl;

    @Override
    public void run() {
        try {
            activity.prepareAudio(button, audioUrl);
            activity.startPlay(button);
        } catch (Exception e) {
            e.printStackTrace();
            activity.playAudio(button);
        }

    }
}
