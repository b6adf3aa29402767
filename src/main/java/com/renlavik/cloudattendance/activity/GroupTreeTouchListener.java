/*
 * Hides the search box's soft keyboard whenever the bound view is touched. It returns false, so
 * the touch still reaches the view's normal handling.
 */
package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

/**
 * 触摸时收起搜索框的软键盘，不消费触摸事件
 *
 */
class GroupTreeTouchListener implements View.OnTouchListener {

    final GroupTreeActivity activity;

    GroupTreeTouchListener(GroupTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        KeyboardUtil.hideKeyboard(activity.getContext(), activity.searchEdit);
        return false;
    }
}
