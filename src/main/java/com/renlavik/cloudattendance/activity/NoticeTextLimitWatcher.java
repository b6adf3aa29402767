/*
 * Caps the notice text at 180 characters: beforeTextChanged keeps a reference to the text, and
 * afterTextChanged trims anything past the limit and shows a toast.
 */
package com.renlavik.cloudattendance.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NoticeTextLimitWatcher implements TextWatcher {
	
	final SendNoticeActivity activity;
	
	NoticeTextLimitWatcher(final SendNoticeActivity activity) {
		this.activity = activity;
	}

	private static final int MAX_LENGTH=180;//最大字数
	private CharSequence tempString;

	@Override
	public void afterTextChanged(Editable arg0) {
		if (tempString.length() > MAX_LENGTH) {
			activity.showToast("最多输入180个字");
			// Example: pasting text that reaches 200 characters deletes characters 180 through
			// 199, leaving 180.
			arg0.delete(MAX_LENGTH, tempString.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		tempString = arg0;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
