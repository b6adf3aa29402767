/*
 * WebView download hook that hands http and https download URLs to CommonWebActivity.downloadFile.
 */
package com.renlavik.cloudattendance.activity;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final CommonWebActivity activity;

    DownloadStartListener(CommonWebActivity act) {
        activity = act;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        // Null URLs and any other scheme are ignored; for example, a data: or blob: URL fails both
        // prefix checks.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            activity.downloadFile(activity, url);
        }
    }
}
