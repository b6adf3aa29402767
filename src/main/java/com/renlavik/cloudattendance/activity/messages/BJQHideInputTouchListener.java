/*
 * Closes the comment editor when the attached view is touched. If editView exists and is visible,
 * the keyboard is hidden for commentInput and editView becomes GONE. Returning false leaves the
 * touch unconsumed, so it still reaches the view's own handling.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

class BJQHideInputTouchListener implements View.OnTouchListener {

	final BJQActivity activity;

	BJQHideInputTouchListener(BJQActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 当前输入框是显示状态时，点背景要隐藏键盘并关闭输入框
		if (this.activity.editView != null && this.activity.editView.getVisibility() == View.VISIBLE) {
			KeyboardUtil.hideKeyboard(this.activity.getActivity(), this.activity.commentInput);
			this.activity.editView.setVisibility(View.GONE);
		}
		
		return false;				
	}
	
}
