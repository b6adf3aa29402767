/*
 * Runnable that ends the playback visuals on a button. It clears any view animation and resets the
 * image to the static voice icon, and does nothing when the button is null.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

/**
 * 系统通知和作业播放语音完成后，停止动画，修改播放按钮的图片
 *
 */
class HomeWorkAnimStopTask implements Runnable {
    final HomeWorkActivity activity;

    private final ImageButton mImgPlaying;

    HomeWorkAnimStopTask(HomeWorkActivity activity, ImageButton imgPlaying) {
        this.activity = activity;
        this.mImgPlaying = imgPlaying;
    }

    @Override
    public void run() {
        if (mImgPlaying != null) {
            mImgPlaying.clearAnimation();
            mImgPlaying.setImageResource(R.drawable.voice_play_03);
        }
    }
}
