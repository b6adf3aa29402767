/*
 * Gives the BJQActivity's commentInput focus and then opens the soft keyboard on it; focus comes
 * first so the keyboard is shown for that field.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

class BJQFocusKeyboardRunnable implements Runnable {

	final BJQActivity activity;

	BJQFocusKeyboardRunnable(BJQActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 自动获得焦点。
		this.activity.commentInput.requestFocus();
		// 唤醒键盘。
		KeyboardUtil.showKeyboard(this.activity.getActivity(), this.activity.commentInput);
	}
	
}
