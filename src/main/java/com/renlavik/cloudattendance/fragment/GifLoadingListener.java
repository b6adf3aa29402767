/*
 * Image-load listener that shows a progress bar while one image loads and hides it when the load
 * completes or fails.
 */
package com.renlavik.cloudattendance.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GifLoadingListener extends SimpleImageLoadingListener {
    final GifFragment fragment;
    private final ProgressBar progressBar;

    GifLoadingListener(GifFragment fragment, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.fragment = fragment;
    }

    /**
     * Cancellation is not overridden, so a cancelled load leaves the bar as it was.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
