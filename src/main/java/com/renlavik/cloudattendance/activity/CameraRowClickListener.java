/*
 * Camera row listener of ChatDetailActivity; it calls CameraClickListener.openCamera, so both
 * camera entries behave the same.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 拍照一行的点击，与拍照图标相同
 */
class CameraRowClickListener implements View.OnClickListener {
	CameraRowClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void onClick(View view) {
		CameraClickListener.openCamera(this.activity);
	}

	final ChatDetailActivity activity;
}
