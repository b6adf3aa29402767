/*
 * When the result page's WebView starts a download, the page is replaced with the URL as text and
 * the URL is handed to a VIEW intent. Only http and https URLs are handled; all others are
 * ignored.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ResultDownloadListener implements DownloadListener {

    final QrFinderResultActivity activity;

    ResultDownloadListener(QrFinderResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String
            mimetype, long contentLength) {
        if (null == url || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        activity.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
