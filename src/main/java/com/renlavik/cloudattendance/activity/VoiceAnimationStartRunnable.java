/*
 * Switches a play button to the voice_play_notice animation and starts it. The cast requires that
 * resource to inflate to an AnimationDrawable. Because it touches a view, it must run on the UI
 * thread.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageButton;

import com.renlavik.cloudattendance.R;

class VoiceAnimationStartRunnable implements Runnable {
    final NoticesActivity activity;
    private final ImageButton button;

    VoiceAnimationStartRunnable(NoticesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        button.setImageResource(R.anim.voice_play_notice);
        AnimationDrawable rocketAnimation = (AnimationDrawable) button.getDrawable();
        rocketAnimation.start();
    }
}
