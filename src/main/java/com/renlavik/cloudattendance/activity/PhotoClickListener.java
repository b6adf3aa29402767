/*
 * Starts the system image picker from the chat screen. openGallery is static, so
 * PhotoRowClickListener calls the same code.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选图发送，结果由onActivityResult的请求2处理
 */
class PhotoClickListener implements View.OnClickListener {
	PhotoClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	static void openGallery(ChatDetailActivity activity) {
		// The media panel is hidden first, so it is already closed when the chat screen returns.
		activity.mediaLayout.setVisibility(View.GONE);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}

	public void onClick(View view) {
		openGallery(this.activity);
	}

	final ChatDetailActivity activity;
}
