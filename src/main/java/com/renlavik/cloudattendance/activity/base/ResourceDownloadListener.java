/*
 * Download callback that mirrors a download's progress in a horizontal dialog, shown from the
 * moment the listener is built. onFinished and onError both dismiss the dialog, so each listener
 * serves a single download.
 */
package com.renlavik.cloudattendance.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renlavik.cloudattendance.util.DownloadListener2;

import java.io.File;

/**
 * Shows a resource download's progress; when asked, the finished file is opened.
 */
class ResourceDownloadListener implements DownloadListener2 {
	final Context context;
	final boolean openWhenDone;
	private ProgressDialog progressDialog;

	ResourceDownloadListener(Context context, boolean openWhenDone) {
		this.context = context;
		this.openWhenDone = openWhenDone;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载...");
		progressDialog.show();
	}

	@Override
	public void onTotalSize(int totalSize) {
		// The max is the total size, and onProgress sets the size downloaded so far, an absolute
		// value rather than an increment.
		progressDialog.setMax(totalSize);
	}

	@Override
	public void onProgress(int downloadedSize) {
		progressDialog.setProgress(downloadedSize);
	}

	@Override
	public void onFinished(File file) {
		progressDialog.dismiss();
		if (openWhenDone) {
			KeyboardUtil.openLocalFile(context, "file://" + file.getAbsolutePath());
		} else {
			Toast.makeText(context, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(String errorMsg) {
		progressDialog.dismiss();
		Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
	}
}
