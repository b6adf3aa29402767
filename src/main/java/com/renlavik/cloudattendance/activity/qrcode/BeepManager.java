/*
 * Plays the beep for a successful scan. The constructor points the volume keys at the music stream
 * and creates the ToneGenerator. playBeep does nothing after pause or release until resume creates
 * a new generator, and every method locks on the instance.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 扫码成功时的提示音
 */
public final class BeepManager {

    private final Activity activity;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        resume();
    }

    public synchronized void playBeep() {
        if (tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public synchronized void resume() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public synchronized void pause() {
        release();
    }

    public synchronized void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
