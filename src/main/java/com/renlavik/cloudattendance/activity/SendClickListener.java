package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 发送输入框中的文字
 */
class SendClickListener implements View.OnClickListener {
	SendClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	/**
	 * Blank text sends nothing; sendPlainText clears the input once the message is listed.
	 */
	public void onClick(View view) {
		String text = this.activity.inputEdit.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			this.activity.showTip("不能发送空消息");
			return;
		}
		this.activity.sendPlainText(text);
	}

	final ChatDetailActivity activity;
}
