/*
 * Drives press-to-talk on the voice button. A press schedules recording, sliding up by 60 pixels
 * or more arms cancelling, and lifting or an aborted gesture asks VoiceRecordHandler3 to stop with
 * that cancel flag. Each step first checks whether another attachment is allowed; if not, it posts
 * code 4, which shows a toast only for the press.
 */
package com.renlavik.cloudattendance.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class VoiceTouchListener implements View.OnTouchListener {

	final SendNoticeActivity activity;
	
	private float startY;
	/**
	 * True when the stop should discard the recording; reset on each press.
	 */
	private boolean cancelPending;
	
	VoiceTouchListener(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility") 
	@Override 
	public boolean onTouch(View v, MotionEvent event) { 
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				
				if(!activity.canAddAttachment()){
					activity.recordHandler.obtainMessage(4, true).sendToTarget();
					return false;
				}
				
				activity.isRecording = false;
				cancelPending = false;
				
				startY = event.getY();
				
				/**当ButtonPress时改变按钮背景图片*/
				activity.voiceButton.setBackgroundResource(R.drawable.btn_speak_pressed);
				activity.voiceButton.setText(R.string.release_to_cancle);
				activity.voiceButton.setTextColor(activity.getContext().getResources().getColor(R.color.white));
				activity.recordStartTime = System.currentTimeMillis();
				// Recording starts 500 ms after the press; a release before then removes this
				// pending start when the stop runs.
				activity.recordHandler.sendEmptyMessageDelayed(0, 500);
				
				break;
				
			case MotionEvent.ACTION_CANCEL:
				// An aborted gesture stops the recording and discards it.
				cancelPending = true;
			// The cancel case falls through to here, so both send the stop message with the
			// current flag.
			case MotionEvent.ACTION_UP: 
				
				if(!activity.canAddAttachment()){
					activity.recordHandler.obtainMessage(4, false).sendToTarget();
					return false;
				}
				
				activity.recordHandler.obtainMessage(2, cancelPending).sendToTarget();
				/**当ButtonRelease时恢复按钮背景图片*/

				break;
				
			case MotionEvent.ACTION_MOVE:
				
				if(!activity.canAddAttachment()){
					activity.recordHandler.obtainMessage(4, false).sendToTarget();
					return false;
				}
				
				float currentY = event.getY(); // 当前y坐标
				// Example: pressed at y 300 and now at 230 gives -70, which arms cancelling;
				// moving back down disarms it. Both changes happen only when the tip view exists.
				if (currentY - startY <= -60) {
					if(activity.voiceTipView != null){
						activity.voiceTipView.setTextColor(activity.getContext().getResources().getColor(R.color.red));
						activity.voiceTipView.setText("松开手指，取消发送");
						cancelPending = true;
					}
				} else {
					if(activity.voiceTipView != null){
						activity.voiceTipView.setTextColor(activity.getContext().getResources().getColor(R.color.white));
						activity.voiceTipView.setText("手指上滑，取消发送");
						cancelPending = false;
					}
				}
				
				break;
		}
		return false;
	}

}
