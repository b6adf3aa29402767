/*
 * Touch listener for the press-to-talk button that turns a press into recording messages for the
 * activity's handler. A press shows the pressed style and posts code 0 (start recording) 500 ms
 * later. Sliding 60 or more pixels above the press point marks the take as cancelled and warns in
 * voiceTipText, and sliding back clears the mark. Lifting the finger or an aborted gesture posts
 * code 2 with the cancel flag.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
    private boolean cancelled;
    private float startY;

    VoiceRecordTouchListener(ChatDetailActivity chatDetailActivity) {
        this.activity = chatDetailActivity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.cancelled = false;
                // isRecording is cleared on each new press, so a max-time send from the previous
                // press does not block sending this one.
                this.activity.isRecording = false;
                this.startY = event.getY();
                this.activity.pressToTalkButton.setBackgroundResource(R.drawable.btn_speak_pressed);
                this.activity.pressToTalkButton.setText(R.string.release_to_cancle);
                this.activity.pressToTalkButton.setTextColor(this.activity.getAppContext
                        ().getResources().getColor(R.color.white));
                this.activity.lastUpdateTime = System.currentTimeMillis();
                // If the finger lifts within 500 ms, code 2 arrives first and finishRecording
                // removes the pending code 0. Recording then never starts, and the too-short tip
                // is shown.
                this.activity.handler.sendEmptyMessageDelayed(0, 500L);
                return false;

            case MotionEvent.ACTION_CANCEL:
                // An aborted gesture stops the recording and discards it.
                this.cancelled = true;
            // ACTION_CANCEL falls through to here, so it posts code 2 with cancelled set to true.
            case MotionEvent.ACTION_UP:
                this.activity.handler.obtainMessage(2, Boolean.valueOf(this.cancelled))
                        .sendToTarget();
                return false;

            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so a difference of -60 or less means the finger is at least 60
                // pixels above where it went down.
                if (event.getY() - this.startY <= -60.0F &&
                        this.activity.voiceTipText != null) {
                    this.activity.voiceTipText.setTextColor(activity.getAppContext()
                            .getResources().getColor(R.color.red));
                    this.activity.voiceTipText.setText("松开手指，取消发送");
                    this.cancelled = true;
                } else if (this.activity.voiceTipText != null) {
                    this.activity.voiceTipText.setTextColor(activity.getAppContext()
                            .getResources().getColor(R.color.white));
                    this.activity.voiceTipText.setText("手指上滑，取消发送");
                    this.cancelled = false;
                }
                return false;
        }
        return false;
    }

    final ChatDetailActivity activity;
}
