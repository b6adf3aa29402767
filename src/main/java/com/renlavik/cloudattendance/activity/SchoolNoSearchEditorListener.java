/*
 * Runs the activity's search when the soft keyboard sends its search or done action, or when an
 * Enter key event arrives.
 */
package com.renlavik.cloudattendance.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘的搜索/回车键执行搜索
 */
class SchoolNoSearchEditorListener implements TextView.OnEditorActionListener {
	final SchoolNoSearchActivity activity;
	private final EditText editText;

	SchoolNoSearchEditorListener(SchoolNoSearchActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event can be null for plain keyboard actions, so it is checked before its key code is
		// read. Returning true consumes the action; false leaves other actions to the default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			activity.doSearch(editText);
			return true;
		}
		return false;
	}
}
