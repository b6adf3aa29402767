/*
 * Routes the photo picker's choices for a web page upload: camera and gallery are opened by the
 * activity, and cancel answers the page's pending callback with null.
 */
package com.renlavik.cloudattendance.activity;

import com.renlavik.cloudattendance.widget.PhotoPickListener;

/**
 * 网页上传图片：拍照、从相册选择，取消时告诉网页没有选择文件
 */
class ZiYuanPhotoPickListener implements PhotoPickListener {
	final ZiYuanWebViewActivity activity;

	ZiYuanPhotoPickListener(ZiYuanWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoClick() {
		activity.openCamera();
	}

	@Override
	public void onPicsClick() {
		activity.openGallery();
	}

	@Override
	public void onCancelClick() {
		if (activity.uploadCallback != null) {
			// Null tells the page no file was chosen; clearing the callback afterwards means it is
			// answered only once.
			activity.uploadCallback.onReceiveValue(null);
			activity.uploadCallback = null;
		}
	}
}
