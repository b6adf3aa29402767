/*
 * Back-button click handler for the chat screen that first hides the soft keyboard and then
 * finishes ChatDetailActivity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
	ChatBackClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void onClick(View v) {
		this.activity.hideKeyboard();
		this.activity.finish();
	}

	final ChatDetailActivity activity;
}
