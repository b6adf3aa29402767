/*
 * Restores the text-input layout of the chat bar. The media panel, the keyboard button and the
 * press-to-talk button are hidden, and the voice toggle and the text box are shown.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 从语音模式切回文字输入
 */
class KeyboardClickListener implements View.OnClickListener {
	KeyboardClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	/**
	 * The reverse of ShowTextInputListener; send or more follows whether text is present.
	 */
	public void onClick(View view) {
		this.activity.mediaLayout.setVisibility(View.GONE);
		this.activity.keyboardButton.setVisibility(View.GONE);
		this.activity.voiceToggleButton.setVisibility(View.VISIBLE);
		this.activity.pressToTalkButton.setVisibility(View.GONE);
		this.activity.inputEdit.setVisibility(View.VISIBLE);
		// This reads the text still in the box, so a draft typed before switching to voice brings
		// back the send button.
		boolean hasText = this.activity.inputEdit.getText().length() > 0;
		this.activity.sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		this.activity.moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
		this.activity.inputEdit.requestFocus();
	}

	final ChatDetailActivity activity;
}
