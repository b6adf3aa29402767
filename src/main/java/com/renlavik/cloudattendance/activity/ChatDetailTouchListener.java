/*
 * Touch listener that hides the media panel and the keyboard of ChatDetailActivity on every touch
 * event.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatDetailTouchListener implements View.OnTouchListener {
	private float downX;
	private float downY;

	ChatDetailTouchListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public boolean onTouch(View view,
			MotionEvent event) {
		this.activity.mediaLayout.setVisibility(View.GONE);
		this.activity.hideKeyboard();
		// Returns false so the touched view still handles the event itself.
		return false;
	}

	final ChatDetailActivity activity;
}
