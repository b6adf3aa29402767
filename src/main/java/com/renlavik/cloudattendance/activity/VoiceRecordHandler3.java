/*
 * Runs the voice-recording steps on the handler's thread, keyed by message code: 0 starts
 * recording, 1 polls the level, 2 stops after the user lets go, 3 stops at the time limit and
 * attaches, and 4 reports the attachment limit. VoiceTouchListener posts codes 0, 2 and 4. Code 1
 * reschedules itself every 100 ms, and stopRecording removes pending codes 0 to 3 so nothing runs
 * after a stop.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.util.AudioUtil;
import com.renlavik.cloudattendance.util.Logger;

class VoiceRecordHandler3 extends Handler {

	final SendNoticeActivity activity;
	
	VoiceRecordHandler3(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	private void updateAmplitude() {
		// Polling ends only when stopRecording removes the pending code 1 message.
		SendNoticeActivity.amplitude = activity.recorder.getMaxAmplitude();
		activity.updateVolumeImage();
		activity.recordHandler.sendEmptyMessageDelayed(1, 100);
	}
	
	private void stopRecording(boolean cancel, boolean send) {
		try {
			// Clearing queued messages keeps a start that the touch listener delayed from running
			// after a quick release, and stops the level polling.
			activity.recordHandler.removeMessages(0);
			activity.recordHandler.removeMessages(1);
			activity.recordHandler.removeMessages(2);
			activity.recordHandler.removeMessages(3);
			
			activity.voiceButton.setBackgroundResource(R.drawable.btn_speak_default);
			activity.voiceButton.setText(R.string.press_to_talk);
			activity.voiceButton.setTextColor(activity.getContext().getResources().getColor(R.color.press_to_talk));
			
			if(activity.recorder != null){
				activity.recordDialog.dismiss();
				try {
					activity.recorder.stop();
				} finally {
					activity.recorder.release();
					activity.recorder = null;
				}
			}
			// A cancel still runs the finally block, so the audio file reference is cleared.
			if(cancel){
				return;
			}
			// No file means nothing was recorded, so the user is told the recording is too short,
			// unless it was already attached when the maximum time was reached.
			if(activity.audioFile == null){
				if(activity.isRecording){
					activity.isRecording = false;
					return;
				}
				activity.showToast(R.string.record_time_too_short);
				return;
			}
			
			int duration = AudioUtil.getAudioDuration(activity.getContext(), activity.audioFile.getAbsolutePath());
			// Example: 800 ms shows the too-short toast; 0 ms shows the permission toast instead.
			boolean tooShort = duration < 1000;
			if(duration == 0){
				activity.showToast(R.string.record_permission_prohibit);
			}else if(tooShort){
				activity.showToast(R.string.record_time_too_short);
			}else if(send){
				activity.isRecording = true;
				
				AttachDescription attachDescription = new AttachDescription();
				attachDescription.type = "1002";
				attachDescription.source_url = activity.audioFile.getAbsolutePath();
				attachDescription.duration = AudioUtil.formatSeconds(duration);
				
				activity.attachAdapter.addAttachment(attachDescription);
			}else{
				//当 cancel为true或者sending为true的时候，都不必要再做如下处理了！
				if(!cancel && !activity.isRecording){
					activity.isRecording = false;
					AttachDescription attachDescription = new AttachDescription();
					attachDescription.type = "1002";
					attachDescription.source_url = activity.audioFile.getAbsolutePath();
					attachDescription.duration = AudioUtil.formatSeconds(duration);
					activity.attachAdapter.addAttachment(attachDescription);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(R.string.record_failure);
		} finally {
			// Cleared on every path so the next recording starts without a leftover file.
			activity.audioFile = null;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 0:
				activity.startRecording();
				break;
			case 1:
				updateAmplitude();
				break;
			case 2:
				stopRecording((Boolean)msg.obj, false);
				break;
			case 3:
				activity.showToast("最大录音时间到");
				stopRecording(false, true);
				break;
			case 4:
				activity.recordHandler.removeMessages(4);
				boolean over = (Boolean)msg.obj;
				if(over){
					Logger.logDebug("最大附件数量");
					activity.showToast("最多3个附件");
				}
				break;
			default:
				break;
		}
		
	}

}
