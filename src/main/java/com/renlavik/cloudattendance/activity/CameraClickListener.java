/*
 * Camera button of ChatDetailActivity: it hides the media panel, creates a time-stamped jpg in the
 * chat image folder and starts the camera with request code 1 to write into that file.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlavik.cloudattendance.util.FileUtils;

/**
 * 拍照发送：照片写入tempPhotoFile，结果由onActivityResult的请求1处理
 */
class CameraClickListener implements View.OnClickListener {
	CameraClickListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	static void openCamera(ChatDetailActivity activity) {
		activity.mediaLayout.setVisibility(View.GONE);
		// The file is kept on the activity so its request-1 result handling can find the photo,
		// and the millisecond name gives each shot a new file.
		activity.tempPhotoFile = FileUtils.getFileInDir("/unxin/images/origina/",
				System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempPhotoFile));
		activity.startActivityForResult(intent, 1);
	}

	public void onClick(View view) {
		openCamera(this.activity);
	}

	final ChatDetailActivity activity;
}
