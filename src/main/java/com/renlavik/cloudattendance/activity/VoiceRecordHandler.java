/*
 * Handler that drives voice recording on ChatDetailActivity through four message codes. Code 0
 * starts recording, 1 samples amplitude and reschedules itself, 2 ends recording with a cancel
 * flag, and 3 ends it at the maximum time and sends it. finishRecording clears every pending code,
 * resets the press-to-talk button, and stops and releases the recorder. It sends the clip only
 * when its duration is long enough. The activity's isRecording flag keeps a max-time send from
 * being followed by a second send when the press later ends.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.AudioUtil;
import com.renlavik.cloudattendance.util.FileUtils;

class VoiceRecordHandler extends Handler {
	final ChatDetailActivity activity;

	VoiceRecordHandler(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	private void updateAmplitude() {
		// The sample goes into the static ChatDetailActivity.amplitude before updateRecordIcon
		// runs. Code 1 then posts itself again, giving a tick every 100 ms until finishRecording
		// removes it.
		ChatDetailActivity.amplitude = this.activity.recorder
				.getMaxAmplitude();
		this.activity.updateRecordIcon();
		// 每 100 毫秒刷新一次音量
		this.activity.handler.sendEmptyMessageDelayed(1, 100L);
	}

	/**
	 * 
	 * @param bCanceled
	 *            是否是主动取消的。
	 */
	private void finishRecording(boolean bCanceled, boolean max) {
		try {
			// All four codes are removed first, so a pending start, amplitude tick or max-time
			// finish cannot run after recording has ended.
			this.activity.handler.removeMessages(0);
			this.activity.handler.removeMessages(1);
			this.activity.handler.removeMessages(2);
			this.activity.handler.removeMessages(3);

			// 有两个地方会调用此函数，但不管任何控件都应该初始化

			this.activity.pressToTalkButton.setBackgroundResource(R.drawable.btn_speak_default);
			this.activity.pressToTalkButton.setText(R.string.press_to_talk);
			this.activity.pressToTalkButton.setTextColor(this.activity
					.getAppContext().getResources().getColor(R.color.press_to_talk));

			if (this.activity.recorder != null) {
				// 录音控件显示状态
				this.activity.voiceDialog.dismiss();

				// Release and nulling run even if stop throws, which MediaRecorder does when
				// nothing was recorded. The exception still reaches the outer catch and shows a
				// failure tip.
				try {
					this.activity.recorder.stop();
				} finally {
					this.activity.recorder.release();
					this.activity.recorder = null;
				}
				this.activity.msgType = "3";
			}

			if (bCanceled) {
				// 主动取消时不发送
				return;
			}

			// Example: after a code 3 send, voiceFile was nulled in finally and isRecording is
			// true. The code 2 that follows therefore only clears the flag instead of showing the
			// too-short tip.
			if (this.activity.voiceFile == null) {
				// Already sent when the maximum time was reached; nothing more to report.
				if (this.activity.isRecording) {
					this.activity.isRecording = false;
					return;
				}
				this.activity.showTip(R.string.record_time_too_short);
				return;
			}

			int duration = AudioUtil.getAudioDuration(this.activity
					.getAppContext(), this.activity.voiceFile.getAbsolutePath());

			// A duration of 0 shows the permission tip, 1 to 999 the too-short tip, and 1000 or
			// more may be sent.
			boolean bShortTime = (duration < 1000L);
			if (duration == 0L)// 录音权限被禁用时不抛异常
			{
				this.activity.showTip(R.string.record_permission_prohibit);
			} else if (bShortTime) {
				this.activity.showTip(R.string.record_time_too_short);
			} else {
				if (max) {
					this.activity.isRecording = true;
					this.activity.sendText(this.activity.voiceFile
							.getAbsolutePath());
				} else if (!bCanceled && !this.activity.isRecording) {
					this.activity.isRecording = false;
					this.activity.sendText(this.activity.voiceFile
							.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Which failure tip appears depends on free external storage: any space left gives the
			// generic failure tip, and none gives the no-free-space tip.
			long fileSpace = FileUtils.getExternalAvailableSize();
			if (fileSpace > 0) {
				this.activity.showTip(R.string.record_failure);
			} else {
				this.activity.showTip(R.string.noFreeDiskSpace);
			}
		} finally {
			// voiceFile is cleared on every path, including the cancel return, so a later finish
			// does not see this file again.
			this.activity.voiceFile = null;
		}
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			this.activity.startRecording();
			break;
		case 1:
			updateAmplitude();
			break;

		case 2:
			finishRecording(((Boolean) message.obj).booleanValue(), false);
			break;

		case 3:
			// Finishes with max set to true, so the clip is sent at once without waiting for a
			// code 2.
			this.activity.showTip("最大录音时间到");
			finishRecording(false, true);
		}
	}
}
