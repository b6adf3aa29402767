/*
 * Starts a search when the search button is clicked, handing the input box given at construction
 * to the activity's doSearch, which does the work.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 搜索按钮：按输入框内容重新搜索
 */
class SchoolNoSearchButtonListener implements View.OnClickListener {
	final SchoolNoSearchActivity activity;
	private final EditText editText;

	SchoolNoSearchButtonListener(SchoolNoSearchActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		activity.doSearch(editText);
	}
}
