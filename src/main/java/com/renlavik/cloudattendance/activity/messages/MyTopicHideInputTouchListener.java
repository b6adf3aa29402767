/*
 * Closes the comment input when the attached view is touched. If inputView exists and is visible,
 * the keyboard is hidden for commentInput and inputView becomes GONE. Returning false leaves the
 * touch unconsumed for the view's own handling.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

class MyTopicHideInputTouchListener implements View.OnTouchListener {

	final MyTopicActivity activity;

	MyTopicHideInputTouchListener(MyTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 当前输入框是显示状态时，点背景要隐藏键盘并关闭输入框
		if (this.activity.inputView != null && this.activity.inputView.getVisibility() == View.VISIBLE) {
			KeyboardUtil.hideKeyboard(this.activity.getActivity(), this.activity.commentInput);							
			this.activity.inputView.setVisibility(View.GONE);
		}
		return false;				
	}
	
}
