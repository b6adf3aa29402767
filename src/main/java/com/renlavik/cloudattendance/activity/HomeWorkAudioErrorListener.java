/*
 * On a media player error, calls the activity's playAudio with the button. It returns true to mark
 * the error as handled, so the player does not also call its completion listener.
 */
package com.renlavik.cloudattendance.activity;

import android.media.MediaPlayer;
import android.widget.ImageButton;

/**
 * 播放音频出错时执行的操作
 *
 */
class HomeWorkAudioErrorListener implements MediaPlayer.OnErrorListener {

    private final ImageButton button;
    final HomeWorkActivity activity;

    HomeWorkAudioErrorListener(HomeWorkActivity activity, ImageButton imgPlaying) {
        this.activity = activity;
        this.button = imgPlaying;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.playAudio(button);
        return true;
    }
}
