/*
 * Runnable that switches the button's image to the voice-playing animation resource and starts it.
 * The drawable is cast to AnimationDrawable, so that resource must inflate to one.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

/**
 * 开始播放按钮上的语音动画
 *
 */
class HomeWorkAnimStartTask implements Runnable {
    final HomeWorkActivity activity;

    private final ImageButton mImgPlaying;

    HomeWorkAnimStartTask(HomeWorkActivity activity, ImageButton imgPlaying) {
        this.activity = activity;
        this.mImgPlaying = imgPlaying;
    }

    @Override
    public void run() {
        mImgPlaying.setImageResource(R.anim.voice_play_notice);
        ((AnimationDrawable) mImgPlaying.getDrawable()).start();
    }
}
