/*
 * When media playback finishes, passes the same button back to the activity's
 * playAudio(ImageButton). The error listener and the audio thread also take this path when
 * playback ends or fails.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

/**
 * 播放音频操作完成后执行的操作
 *
 */
class HomeWorkAudioCompletionListener implements MediaPlayer.OnCompletionListener{

    private final ImageButton button;
    final HomeWorkActivity activity;

    HomeWorkAudioCompletionListener(HomeWorkActivity activity, ImageButton imgPlaying){
        this.activity = activity;
        this.button = imgPlaying;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playAudio(button);
    }
}
