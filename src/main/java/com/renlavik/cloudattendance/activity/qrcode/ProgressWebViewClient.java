/*
 * Handles load errors and link clicks for a ProgressWebView: errors show a short toast, and
 * clicked links load in the same view.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;

public class ProgressWebViewClient extends WebViewClient {

    final ProgressWebView webView;

    public ProgressWebViewClient(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String error_info;
        final String net_invalid = webView.getContext().getString(R.string
                .net_invalid);
        // -6 is WebViewClient.ERROR_CONNECT, which gets the network message; every other code gets
        // the service message.
        if (-6 == errorCode) {
            error_info = net_invalid;
        } else {
            error_info = webView.getContext().getString(R.string.service_invalid);
        }
        Toast.makeText(webView.getContext(), error_info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
