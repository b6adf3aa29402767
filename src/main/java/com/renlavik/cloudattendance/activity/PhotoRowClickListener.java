/*
 * Calls PhotoClickListener.openGallery, so the row and the icon hide the panel and start request 2
 * in the same way.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 相册一行的点击，与相册图标相同
 */
class PhotoRowClickListener implements View.OnClickListener {
	PhotoRowClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	public void onClick(View view) {
		PhotoClickListener.openGallery(this.activity);
	}

	final ChatDetailActivity activity;
}
