/*
 * Callbacks that a PBWebView forwards for page start, page finish, title, progress, load errors
 * and URL handling. Once a listener is set, PBWebView calls it in place of its own matching
 * methods.
 */
package com.valrivel.common.widget.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebView 页面状态监听
 **/
public interface WebStatuListener {

	public void onPageFinished(WebView view, String url);

	public boolean shouldOverrideUrlLoading(WebView view, String url);

	public void onPageStarted(WebView view, String url, Bitmap favicon);

	public void onReceivedTitle(String title);

	public void onProgressChanged(int newProgress);

	public void onRecevieError(WebView view, int errorCode, String description, String failingUrl);

}
