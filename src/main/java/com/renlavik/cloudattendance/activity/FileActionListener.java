package com.renlavik.cloudattendance.activity;

import android.net.Uri;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.callback.FileSelectListener;

import java.io.File;

/**
 * Row events of the cache file list: a tap opens the file, a selection change updates the
 * selected files and their size.
 */
class FileActionListener implements FileSelectListener {
	final CacheManagerLoadTask task;

	FileActionListener(CacheManagerLoadTask task) {
		this.task = task;
	}

	@Override
	public void onFileClick(String path) {
		KeyboardUtil.openLocalFile(task.activity, Uri.fromFile(new File(path)).toString());
	}

	@Override
	public void onTotalSizeChanged(long totalSize) {
		task.activity.onSelectionChanged(totalSize);
	}
}
