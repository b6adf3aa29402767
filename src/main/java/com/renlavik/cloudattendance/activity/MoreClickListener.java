/*
 * Closes the soft keyboard, then shows or hides the chat screen's media panel.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 显示或隐藏拍照/相册面板
 */
class MoreClickListener implements View.OnClickListener {
	MoreClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void onClick(View view) {
		this.activity.hideKeyboard();
		// Only VISIBLE counts as shown, so a panel that is GONE or INVISIBLE becomes VISIBLE.
		if (this.activity.mediaLayout.getVisibility() == View.VISIBLE) {
			this.activity.mediaLayout.setVisibility(View.GONE);
		} else {
			this.activity.mediaLayout.setVisibility(View.VISIBLE);
		}
	}

	final ChatDetailActivity activity;
}
