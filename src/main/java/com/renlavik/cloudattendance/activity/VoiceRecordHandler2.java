/*
 * Runs the voice-recording steps keyed by msg.what: 0 starts recording, 1 samples the amplitude
 * every 100 ms, 2 stops on release, 3 stops at the maximum time, and 4 reports the attachment
 * limit. Stopping resets the button, releases the recorder, checks the clip's duration and may add
 * a type "1002" attachment.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.util.AudioUtil;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 语音录制
 *
 */
class VoiceRecordHandler2 extends Handler {
	final SendManagerMsgActivity activity;

	VoiceRecordHandler2(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	private void updateAmplitude() {

		SendManagerMsgActivity.soundLevel = activity.voiceRecorder.getMaxAmplitude();

		activity.updateRecordAnimation();

		// The loop repeats until stopRecording removes pending message 1.
		activity.recordHandler.sendEmptyMessageDelayed(1, 100L);
	}

	private void stopRecording(boolean flag, boolean canceled) {
		try {
			// Clearing messages 0 to 3 cancels a start that has not yet fired, the amplitude loop
			// and any pending max-time stop.
			activity.recordHandler.removeMessages(0);
			activity.recordHandler.removeMessages(1);
			activity.recordHandler.removeMessages(2);
			activity.recordHandler.removeMessages(3);

			activity.voiceButton.setBackgroundResource(R.drawable.btn_speak_default);
			activity.voiceButton.setText(R.string.press_to_talk);
			activity.voiceButton.setTextColor(activity.getActivityContext().getResources().getColor(R.color.press_to_talk));

			// 根据情况,停止录音
			if (activity.voiceRecorder != null) {
				activity.recordDialog.dismiss();
				// release() and clearing the field run even if stop() throws; that exception then
				// reaches the outer catch and shows the failure toast.
				try {
					activity.voiceRecorder.stop();
				} finally {
					activity.voiceRecorder.release();
					activity.voiceRecorder = null;
				}
			}

			// flag is the discard choice sent with message 2: the recorder is stopped, but nothing
			// is checked or attached.
			if (flag) {
				return;
			}

			if (activity.audioFile == null) {

				// Already attached when the maximum time was reached; nothing more to report.
				if (activity.recording) {
					activity.recording = false;
					return;
				}

				activity.showToast(R.string.record_time_too_short);

				return;
			}

			// 判断音频文件是否有效
			int audioSecond = AudioUtil.getAudioDuration(activity.getActivityContext(),
                    activity.audioFile.getAbsolutePath());

			// The zero check comes first because 0 is also below 1000. For example, 0 shows the
			// permission toast, 750 shows the too-short toast, and 1500 passes both checks.
			boolean notValidAudio = audioSecond < 1000L;
			if (audioSecond == 0) {

				activity.showToast(R.string.record_permission_prohibit);

			} else if (notValidAudio) {

				activity.showToast(R.string.record_time_too_short);

			} else if (canceled) {

				// Set so that the release following a max-time stop, which finds audioFile null,
				// returns without a toast.
				activity.recording = true;

                AttachDescription attachDescription = new AttachDescription();
                attachDescription.type = "1002";
                attachDescription.source_url =  activity.audioFile.getAbsolutePath();
				attachDescription.duration = AudioUtil.formatSeconds(audioSecond);
				activity.attachmentAdapter.addAttachment(attachDescription);

			} else if (!flag && !activity.recording) {

				activity.recording = false;

                AttachDescription attachDescription = new AttachDescription();
                attachDescription.type = "1002";
                attachDescription.source_url =  activity.audioFile.getAbsolutePath();
                attachDescription.duration = AudioUtil.formatSeconds(audioSecond);
				activity.attachmentAdapter.addAttachment(attachDescription);

			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast(R.string.record_failure);
		}finally {
			activity.audioFile = null;
		}

	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.startRecording();
			break;
		case 1:
			updateAmplitude();
			break;
		case 2:
			stopRecording(((Boolean) msg.obj).booleanValue(), false);
			break;
		case 3:
			// 录音时间过长
			activity.showMessage("最大录音时间到");
			stopRecording(false, true);
			break;
		case 4:
			// Pending copies queued by rapid touch events are dropped, so one batch of them is
			// handled once.
			activity.recordHandler.removeMessages(4);
			boolean exceed = ((Boolean)msg.obj);
			if(exceed) {
				Logger.logDebug("最大附件数量");
				activity.showMessage("最多3个附件");
			}
			break;
		}
	}
}
