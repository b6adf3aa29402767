/*
 * Turns the press, slide and release gestures on the hold-to-talk button into recordHandler
 * messages. A press schedules the recording start, a release asks to stop, and an upward slide
 * marks the clip for discarding. While no more attachments are allowed, each action posts message
 * 4 instead.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

/**
 * 语音触摸监听
 * 
 */
@SuppressLint("ClickableViewAccessibility")
class VoicePressTouchListener implements View.OnTouchListener {

	private boolean cancelSend;

	final SendManagerMsgActivity activity;
	private float startY;

	VoicePressTouchListener(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	public boolean onTouch(View arg0, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if(!activity.canAddAttachment()){
				// obj is true only here, so the attachment-limit hint shows on the press and not
				// on the moves and release that follow, which send false.
				activity.recordHandler.obtainMessage(4, true).sendToTarget();
				break;
			}

			activity.recording = false;
			cancelSend = false;

			startY = event.getY();
			// 开始录音
			activity.voiceButton.setBackgroundResource(R.drawable.btn_speak_pressed);
			activity.voiceButton.setText(R.string.release_to_cancle);
			activity.voiceButton.setTextColor(activity.getActivityContext().getResources().getColor(R.color.white));
			activity.recordStartTime = System.currentTimeMillis();

			// Delayed start: a release within 500 ms reaches the handler first, and its stop step
			// removes this pending message.
			activity.recordHandler.sendEmptyMessageDelayed(0, 500);

			break;
		case MotionEvent.ACTION_CANCEL:
			// An aborted gesture stops the recording and discards it.
			cancelSend = true;
		case MotionEvent.ACTION_UP:

			if(!activity.canAddAttachment()){
				activity.recordHandler.obtainMessage(4, false).sendToTarget();
				break;
			}

			activity.recordHandler.obtainMessage(2, cancelSend).sendToTarget();

			break;
		case MotionEvent.ACTION_MOVE:

			if(!activity.canAddAttachment()){
				activity.recordHandler.obtainMessage(4, false).sendToTarget();
				break;
			}

			float deltaY = event.getY() - startY;
			// For example, startY 400 and a current y of 330 give deltaY -70, so releasing now
			// discards the clip. cancelSend changes on a move only while voiceTipView exists.
			if (deltaY <= -60 && activity.voiceTipView != null) {
				activity.voiceTipView.setTextColor(
                        activity.getActivityContext().getResources().getColor(R.color.red)
				);
				activity.voiceTipView.setText("松开手指，取消发送");

				cancelSend = true;
			} else {
				if (activity.voiceTipView != null) {
					activity.voiceTipView
                            .setTextColor(
                                    activity.getActivityContext().getResources().getColor(R.color.white)
                            );

					activity.voiceTipView.setText("手指上滑，取消发送");
					cancelSend = false;
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
