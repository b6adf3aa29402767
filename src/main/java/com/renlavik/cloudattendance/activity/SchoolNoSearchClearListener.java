/*
 * Clears the search box on click, then focuses it and asks the activity to show the keyboard for
 * it, so the user can type a new keyword at once.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 清空搜索框并弹出键盘以便重新输入
 */
class SchoolNoSearchClearListener implements View.OnClickListener {
	final SchoolNoSearchActivity activity;
	private final EditText editText;

	SchoolNoSearchClearListener(SchoolNoSearchActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setText("");
		editText.requestFocus();
		activity.showKeyboard(editText);
	}
}
