/*
 * Background task that compresses a captured photo into a full image and a thumbnail and stores
 * both Files on the dialog. Back on the main thread, it hands their paths to onResampleFinished or
 * shows a failure message.
 */
package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.io.File;

/**
 * 图片重采样
 * 
 */
class PhotoResampleTask extends
		FixedAsyncTask<File, Void, String[]> {
	final RoleSwitchDialog popup;

	PhotoResampleTask(RoleSwitchDialog roleSwitchDialog) {
		popup = roleSwitchDialog;
	}

	@Override
	protected void onPostExecute(String[] path) {
		super.onPostExecute(path);
		Logger.logInfo("完成图片重采样:" +DateFormatter.format(System.currentTimeMillis()));
		// A null result, which comes from any exception in doInBackground, and an empty path both
		// show the same failure text.
		if (path != null && path.length == 2) {
			if (!TextUtils.isEmpty(path[0])
					&& !TextUtils.isEmpty(path[1])) {

				popup.onResampleFinished(path[0], path[1]);

			} else {
				popup.showMessage("图片重采样失败");
			}
		} else {
			popup.showMessage("图片重采样失败");
		}
	}

	@Override
	protected String[] doInBackground(File... params) {
		Logger.logInfo("开始图片重采样:" +DateFormatter.format(System.currentTimeMillis()));
		String[] path = null;
		try {
			// Expects one File in params; a missing element throws, is caught below, and the
			// result stays null.
			File file = params[0];
			
			//进行图片重采样，生成缩略图及原图
			popup.sourceImage = PictureUtil.compressImage(file
					.getAbsolutePath());
			popup.thumbnailImage = PictureUtil.compressThumbnail(file
					.getAbsolutePath());
			
			// Index 0 is the thumbnail and index 1 the full image, the order in which
			// onResampleFinished receives them.
			path = new String[] { popup.thumbnailImage.getAbsolutePath(),
					popup.sourceImage.getAbsolutePath() };
		} catch (Exception e1) {
			e1.printStackTrace();
			Logger.logError("图片重采样失败");
		}
		return path;
	}
}
