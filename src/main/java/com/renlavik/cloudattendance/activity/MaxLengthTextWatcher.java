/*
 * Caps an edited text at 180 characters, showing a hint and cutting off the excess after each
 * edit.
 */
package com.renlavik.cloudattendance.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本输入监听器
 * 
 */
class MaxLengthTextWatcher implements TextWatcher {
    final SendManagerMsgActivity activity;
    private static final int MAX_LENGTH = 180;
    private CharSequence lastText;

    MaxLengthTextWatcher(SendManagerMsgActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // lastText is set in beforeTextChanged, which must run first or this line throws. For
        // example, at 185 characters the range 180 to 185 is deleted, keeping the first 180.
        if (lastText.length() > MAX_LENGTH) {
            activity.showMessage("最多输入" + MAX_LENGTH + "个字");
            editable.delete(MAX_LENGTH, lastText.length());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
