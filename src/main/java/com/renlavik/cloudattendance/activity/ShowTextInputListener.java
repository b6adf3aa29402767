/*
 * Click handler that puts the chat input bar into press-to-talk mode. It hides the keyboard and
 * media panel, hides the text field, voice toggle and send button, and shows the keyboard button,
 * press-to-talk button and more button.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class ShowTextInputListener implements View.OnClickListener {
	ShowTextInputListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void onClick(View view) {
		this.activity.hideKeyboard();
		this.activity.mediaLayout.setVisibility(View.GONE);

		this.activity.voiceToggleButton.setVisibility(View.GONE);
		this.activity.keyboardButton.setVisibility(View.VISIBLE);
		this.activity.inputEdit.setVisibility(View.GONE);
		this.activity.pressToTalkButton.setVisibility(View.VISIBLE);
		this.activity.sendButton.setVisibility(View.GONE);
		this.activity.moreButton.setVisibility(View.VISIBLE);
	}

	final ChatDetailActivity activity;
}
