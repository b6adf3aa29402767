/*
 * Watches the bounds of a layout in MyTopicActivity to detect when the soft keyboard is open. The
 * window height is fixed at construction and used to place the input area.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.annotation.SuppressLint;

import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.widget.BoundsChangeListener;

public class MyTopicKeyboardLayoutListener implements BoundsChangeListener {

	final MyTopicActivity activity;

	MyTopicKeyboardLayoutListener(MyTopicActivity activity, int windowHeight) {
		this.activity = activity;
		this.windowHeight = windowHeight;
	}
	
	private int windowHeight;
	
	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom) {
		// 修正输入布局的问题。
		if (bottom > top) {
			// 高度变化超过屏幕高度的1/3，就是键盘出来了。
			boolean visible = bottom - top > BaseActivity.screenHeight / 3;
			if (visible == true) {
				// 得到正确的顶部距离。
				int marginTop = this.windowHeight - (bottom - top) - this.activity.inputView.getMeasuredHeight() +  this.activity.refreshView.getHeaderHeight();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBoundsChangedWithFlag(boolean flag, int left, int top, int right, int bottom) {
		
	}

}
