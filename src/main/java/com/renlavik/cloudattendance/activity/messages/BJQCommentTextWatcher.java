/*
 * Caps the comment box at 200 characters. For each edit TextWatcher calls beforeTextChanged, then
 * onTextChanged, then afterTextChanged, so lengthBefore and grew are set before afterTextChanged
 * reads them.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.text.Editable;
import android.text.TextWatcher;

// 评论输入框最大长度限制。最多200个字符。
class BJQCommentTextWatcher implements TextWatcher {
	final BJQActivity activity;

	BJQCommentTextWatcher(BJQActivity activity) {
		this.activity = activity;
	}

	// 最大文本长度。
	private static final int MAX_LENGTH = 200;

	// 本次输入前的长度，以及这次输入是否让文本变长。
	private int lengthBefore;
	private boolean grew;

	@Override
	public void afterTextChanged(Editable value) {
		int valLength = value.length();
		// Only an edit that adds text past the limit is cut back.
		if (grew && valLength > MAX_LENGTH) {
			this.activity.showToast("文本内容请勿超过" + MAX_LENGTH + "个文字");
			// The delete runs the watcher again, but that pass sees the text shrink, so it neither
			// loops nor toasts twice. For example, pasting 30 characters into 190 leaves 200.
			value.delete(MAX_LENGTH, valLength);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.lengthBefore = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.grew = s.length() > this.lengthBefore;
	}
}
