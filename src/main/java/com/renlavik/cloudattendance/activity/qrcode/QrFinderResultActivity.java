/*
 * Shows a scanned code: the text from the "result" extra is always put in the text view, and when
 * it is a web address the page is also loaded in the progress web view, whose downloads go to
 * ResultDownloadListener.
 */
package com.renlavik.cloudattendance.activity.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;

/**
 * 扫码结果：网址在页面中打开，其他内容以文字显示
 */
public class QrFinderResultActivity extends Activity {

    ProgressWebView webView;
    TextView qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zbar_finder_result);
        ((TextView) findViewById(R.id.title)).setText("扫描结果");
        View back = findViewById(R.id.image_btn_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ResultFinishListener(this));
        webView = (ProgressWebView) findViewById(R.id.webview);
        qrcode = (TextView) findViewById(R.id.qrcode);
        webView.setDownloadListener(new ResultDownloadListener(this));

        // When the extra is missing, result is null; the text view gets null and the web view is
        // hidden.
        String result = getIntent().getStringExtra("result");
        qrcode.setText(result);
        if (result != null && (result.startsWith("http://") || result.startsWith("https://"))) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(result);
        } else {
            webView.setVisibility(View.GONE);
        }
    }
}
