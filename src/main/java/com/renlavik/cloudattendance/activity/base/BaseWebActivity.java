package com.renlavik.cloudattendance.activity.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.valrivel.common.widget.webview.PBWebView;
import com.valrivel.common.widget.webview.WebStatuListener;

/**
 * Screen built around one PBWebView: the subclass names the layout and the web view, and may
 * take over any page callback; otherwise the view's own handling applies.
 */
public abstract class BaseWebActivity extends BaseActivity implements WebStatuListener {

	protected PBWebView contentWebView;
	protected PBWebView baseWebView;

	protected abstract int getLayoutId();

	protected abstract PBWebView getWebView();

	/** Whether the page may keep data for its scripts (DOM storage). **/
	protected boolean isUserJsEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		contentWebView = getWebView();
		baseWebView = contentWebView;
		setupWebView(contentWebView);
	}

	/** Page callbacks come to this screen. **/
	protected void setupWebView(PBWebView webView) {
		webView.setStatusListener(this);
		webView.getSettings().setDomStorageEnabled(isUserJsEnabled());
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		baseWebView.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return baseWebView.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		baseWebView.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedTitle(String title) {
		baseWebView.onReceivedTitle(title);
	}

	@Override
	public void onProgressChanged(int newProgress) {
		baseWebView.onProgressChanged(newProgress);
	}

	@Override
	public void onRecevieError(WebView view, int errorCode, String description, String failingUrl) {
		baseWebView.onRecevieError(view, errorCode, description, failingUrl);
	}
}
