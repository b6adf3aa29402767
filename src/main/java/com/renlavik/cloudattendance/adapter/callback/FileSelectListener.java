package com.renlavik.cloudattendance.adapter.callback;

/**
 * Events of the cache file list: a file tapped, or the total size of the selected files changed.
 */
public interface FileSelectListener {

	void onFileClick(String path);

	void onTotalSizeChanged(long totalSize);
}
