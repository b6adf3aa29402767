/*
 * Gesture callbacks for the chat message area. Every fling or scroll hides the media panel and
 * then either opens or dismisses the keyboard. The keyboard opens only when the fling velocity or
 * scroll distance on Y is -150 or less while the activity's noMoreMessages flag is set. In that
 * case the text input is focused and the input method is shown. Any other motion hides the
 * keyboard.
 */
package com.renlavik.cloudattendance.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ChatDetailGestureListener implements GestureDetector.OnGestureListener {
	private float downX;
	private float downY;

	ChatDetailGestureListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	/**
	 * GestureDetector goes on to report scroll and fling for a gesture only if onDown returns
	 * true.
	 */
	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onFling(MotionEvent event1,
			MotionEvent event2, float velocityX,
			float velocityY) {
		double y = velocityY;
		this.activity.mediaLayout.setVisibility(View.GONE);
		if ((y <= -150) && this.activity.noMoreMessages) {
			this.activity.inputEdit.requestFocus();
			this.activity
					.showInputMethod(this.activity.inputEdit);
		} else {
			this.activity.hideKeyboard();
		}
		// Returning false leaves the fling unconsumed, so other handlers still see it.
		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent event1,
			MotionEvent event2, float distanceX,
			float distanceY) {
		this.activity.mediaLayout.setVisibility(View.GONE);
		if ((distanceY <= -150) && this.activity.noMoreMessages) {
			this.activity.inputEdit.requestFocus();
			this.activity
					.showInputMethod(this.activity.inputEdit);
		} else {
			this.activity.hideKeyboard();
		}
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	final ChatDetailActivity activity;
}
