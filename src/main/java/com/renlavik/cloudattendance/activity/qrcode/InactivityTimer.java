/*
 * Finishes the activity after five minutes without a call to onActivity. Each call removes the
 * pending finisher and posts it again, and close cancels it; the countdown starts in the
 * constructor.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页面5分钟无扫码结果时自动关闭
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    /**
     * Uses the main Looper, so finish runs on the UI thread whichever thread calls onActivity.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void close() {
        handler.removeCallbacks(finisher);
    }
}
