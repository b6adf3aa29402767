/*
 * Drives a progress bar from image-loader callbacks. The bar is shown when a load starts and
 * hidden on each of the three ways a load can end: completion, failure or cancellation. This way
 * it is not left visible after a request has finished.
 */
package com.renlavik.cloudattendance.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BigImageLoadingListener extends SimpleImageLoadingListener{
	final BigImageActivity activity;
	private final ProgressBar progressBar;

	BigImageLoadingListener(BigImageActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

}
