/*
 * Clears the search box on each click: it hides the tip view, empties the input and hides the soft
 * keyboard, in that order.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 清空文本点击事件
 */
class ClearSearchClickListener implements
        View.OnClickListener {
    final FriendsSearchActivity activity;
    private final EditText input;

    ClearSearchClickListener(FriendsSearchActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onClick(View view) {
        activity.tipView.setVisibility(View.GONE);
        // Setting empty text fires any TextWatcher attached to this field with an empty value.
        input.setText("");
        activity.hideKeyboard();
    }
}
