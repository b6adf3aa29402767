/*
 * Callbacks a download reports through: total size, running byte count, result file, or error
 * text.
 */
package com.renlavik.cloudattendance.util;

import java.io.File;

public interface DownloadListener2 {
	void onTotalSize(int totalSize);
	void onProgress(int downloadedSize);
	void onFinished(File file);
	void onError(String errorMsg);
}
