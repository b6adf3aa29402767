/*
 * Adds full-screen video and file upload support to the web view screen. onShowCustomView swaps
 * the web view in activity.webContainer for the given view and keeps its callback;
 * onHideCustomView swaps back and notifies that callback. All three openFileChooser overloads end
 * in the two-argument one, which stores the upload callback and opens the photo dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ZiYuanChromeClient extends WebChromeClient {
	final ZiYuanWebViewActivity activity;
	
	/**
	 * Set when a custom view is shown and used by onHideCustomView, so it is meaningful only while
	 * activity.customView is set.
	 */
	private CustomViewCallback customViewCallback = null;
	
	ZiYuanChromeClient(ZiYuanWebViewActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}
	
	@Override
	public void onHideCustomView() {
		if (this.activity.customView != null) {
			this.activity.webContainer.removeView(this.activity.customView);
			this.activity.customView = null;
			this.activity.webContainer.addView(this.activity.webView);
			customViewCallback.onCustomViewHidden();
		}
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (this.activity.customView != null) {
			// A second request while a view is already showing is refused by reporting it hidden
			// at once.
			callback.onCustomViewHidden();
		} else {
			this.activity.webContainer.removeView(this.activity.webView);
			this.activity.webContainer.addView(view);
			this.activity.customView = view;
			customViewCallback = callback;
		}
	}
	
	public void openFileChooser(ValueCallback<Uri> valueCallback) {
		openFileChooser(valueCallback, "");
   }

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) { 
		// Only one upload is pending at a time; requests arriving while uploadCallback is set are
		// dropped.
		if (this.activity.uploadCallback == null) {    
			this.activity.uploadCallback = valueCallback;
			
			this.activity.showPhotoDialog();
		}
	}
	
	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
   }
}
