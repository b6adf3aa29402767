/*
 * A WebView with a thin horizontal progress bar laid over its top edge; JavaScript is enabled, and
 * browser and page callbacks go to ProgressChromeClient and ProgressWebViewClient, each given this
 * view.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 */
public class ProgressWebView extends WebView {

    ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's layout params are absolute: full width, 6 pixels high, placed at x 0, y 0, so
        // the bar sits over the top of the page content.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(progressBar);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new ProgressChromeClient(this));
        setWebViewClient(new ProgressWebViewClient(this));
    }
}
