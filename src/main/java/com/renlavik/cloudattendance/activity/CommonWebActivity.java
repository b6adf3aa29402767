/*
 * Generic web page screen: onCreate reads url and title from the intent extras, sets the title and
 * loads the url into a ProgressWebView with DOM storage on. Downloads started by the page go
 * through DownloadStartListener to downloadFile and then KeyboardUtil.downloadResource. A long
 * press on a link opens a dialog whose listeners open or copy that link. Back first steps through
 * the page history, and onDestroy destroys the web view.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.activity.qrcode.ProgressWebView;

/**
 * 通用网页：显示 extras 中的 url，标题取 title。
 * 长按链接可在浏览器中打开或复制链接，网页中的下载交给下载器。
 */
public class CommonWebActivity extends BaseActivity implements View.OnLongClickListener {

	Context context;
	ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_web);
		context = this;
		ImageButton backButton = (ImageButton) findViewById(R.id.image_btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CloseClickListener(this));

		String url = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("url");
			String title = extras.getString("title");
			if (!TextUtils.isEmpty(title)) {
				((TextView) findViewById(R.id.title)).setText(title);
			}
		}
		webView = (ProgressWebView) findViewById(R.id.webview);
		// WebView keeps DOM storage off by default, and pages using localStorage need it on.
		webView.getSettings().setDomStorageEnabled(true);
		webView.setDownloadListener(new DownloadStartListener(this));
		webView.setOnLongClickListener(this);
		// Without a url the web view stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/** 下载网页中的文件 */
	void downloadFile(Context context, String url) {
		KeyboardUtil.downloadResource(context, url);
	}

	/** 长按链接：打开 / 复制链接 / 取消 */
	@Override
	public boolean onLongClick(View v) {
		// Only a link with a non-empty address gets the menu; for anything else false is returned,
		// so the default long-click handling continues.
		WebView.HitTestResult result = webView.getHitTestResult();
		if (result == null || result.getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE
				|| TextUtils.isEmpty(result.getExtra())) {
			return false;
		}
		String url = result.getExtra();
		new AlertDialog.Builder(this).setTitle(url)
				.setPositiveButton("打开链接", new OpenLinkDialogListener(this, url))
				.setNeutralButton("复制链接", new CopyLinkDialogListener(this, url))
				.setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history before it leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an activity destroyed before webView was assigned; the view is
		// destroyed before super.onDestroy runs.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
