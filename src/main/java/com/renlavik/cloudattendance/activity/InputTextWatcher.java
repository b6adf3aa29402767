/*
 * Keeps the chat input bar in step with the text box. Every edit marks the text as a draft and
 * switches between the send button and the more button.
 */
package com.renlavik.cloudattendance.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有输入内容时显示发送按钮，否则显示"更多"按钮
 */
class InputTextWatcher implements TextWatcher {
	InputTextWatcher(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// typed text is kept as a draft when the screen is left (ChatDetailActivity.saveDraft)
		this.activity.draftEnabled = true;
		// After each edit exactly one of the two buttons is visible, and deleting the last
		// character brings the more button back.
		boolean hasText = s.length() > 0;
		this.activity.sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
		this.activity.moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
	}

	final ChatDetailActivity activity;
}
