/*
 * Mirrors WebView load progress in the progress bar owned by the given ProgressWebView. At 100 the
 * bar is hidden; otherwise it is shown again if hidden and set to the current value before the
 * base callback runs.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

    final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            if (webView.progressBar.getVisibility() == View.GONE) {
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
