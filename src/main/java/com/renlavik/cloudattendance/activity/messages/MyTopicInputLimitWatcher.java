/*
 * Limits the comment text to 200 characters. beforeTextChanged stores the text it receives.
 * afterTextChanged reads that stored text's length; when it exceeds MAX_LENGTH, a toast is shown
 * and the editable is cut from position 200 to that length.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.text.Editable;
import android.text.TextWatcher;

// 输入框最大长度限制。最多200个字符。
class MyTopicInputLimitWatcher implements TextWatcher {

	final MyTopicActivity activity;

	MyTopicInputLimitWatcher(MyTopicActivity activity) {
		this.activity = activity;
	}
	
	// 最大文本长度。
	private static final int MAX_LENGTH = 200;
	
	// 上一次文本值。
	private CharSequence lastText;
	
	@Override
	public void afterTextChanged(Editable value) {
		// 当前文本长度。
		int valLength = this.lastText.length();
		if (valLength > MAX_LENGTH) {
			// 提示用户。
			this.activity.showToast("文本内容请勿超过" + MAX_LENGTH+ "个文字");
			
			// 从最大值那里删除后面字符。
			value.delete(MAX_LENGTH, valLength);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// TextWatcher calls this before afterTextChanged for each edit, so lastText is set before
		// it is read.
		this.lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 不检查
	}
	
}
