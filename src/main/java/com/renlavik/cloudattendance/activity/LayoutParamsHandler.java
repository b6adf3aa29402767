/*
 * Applies the LayoutParams carried in msg.obj to the activity's scrollView, on the looper of the
 * thread that created this Handler; msg.what is ignored.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 动态调整页面UI布局Handler
 *
 */
class LayoutParamsHandler extends Handler {
	final SendManagerMsgActivity activity;

	LayoutParamsHandler(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	public void handleMessage(Message msg) {
		android.view.ViewGroup.LayoutParams lp = (android.view.ViewGroup.LayoutParams) msg.obj;
		activity.scrollView.setLayoutParams(lp);
	}
}
