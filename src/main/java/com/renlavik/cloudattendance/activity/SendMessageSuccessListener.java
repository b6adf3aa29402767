/*
 * Volley success callback that takes the response Message, copies the original message's image and
 * audio fields onto it, and passes both to resendMessage.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.Message;

/**
 * 消息发送成功回调
 */
class SendMessageSuccessListener implements Response.Listener {
	SendMessageSuccessListener(ChatDetailActivity chatDetailActivity,
			Message original) {
		this.activity = chatDetailActivity;
		this.original = original;
	}

	public void copyMediaFields(Message message) {
		// The processed image, source image and audio values of the original replace whatever the
		// response carried before resendMessage receives it.
		message.setCOLUMN_MSG_PROCESS_IMAGE(this.original
				.getCOLUMN_MSG_PROCESS_IMAGE());
		message.setCOLUMN_MSG_SOURCE_IMAGE(this.original
				.getCOLUMN_MSG_SOURCE_IMAGE());
		message.setCOLUMN_MSG_AUDIO(this.original.getCOLUMN_MSG_AUDIO());// 音频
		activity.resendMessage(this.original, message);
	}

	public void onResponse(Object response) {
		copyMediaFields((Message) response);
	}

	final ChatDetailActivity activity;
	private final Message original;
}
