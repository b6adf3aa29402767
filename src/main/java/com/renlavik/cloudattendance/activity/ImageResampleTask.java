/*
 * Background task that compresses a picture file into a full image and a thumbnail, then sends
 * them as an image message. doInBackground stores both compressed files in the activity's
 * imageFile and thumbFile fields. It returns their paths as a pair of thumbnail then image.
 * onPostExecute checks that pair and either shows a failure tip or calls sendImageMessage with it.
 */
package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.io.File;

class ImageResampleTask extends FixedAsyncTask<File, Void, String[]> {
	ImageResampleTask(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	protected void showResampledResult(String[] params) {
		super.onPostExecute(params);
		Logger.logInfo("完成图片重采样:"
				+ DateFormatter.format(System.currentTimeMillis()));
		// A null result (compression threw), an array not of length 2, or either path empty all
		// end in the same failure tip.
		if ((params == null) || (params.length != 2)) {
			this.activity.showTip("图片重采样失败");
		} else if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
			this.activity.showTip("图片重采样失败");
		} else {
			this.activity.sendImageMessage(params[0], params[1]);
		}
	}

	protected String[] resampleImages(File... params) {
		Logger.logInfo("开始图片重采样:"
				+ DateFormatter.format(System.currentTimeMillis()));
		try {
			// Only the first file given to execute is used. Calling it with none throws inside the
			// try, which is caught and gives null.
			File imageFile = params[0];

			this.activity.imageFile = PictureUtil
					.compressImage(imageFile.getAbsolutePath());
			this.activity.thumbFile = PictureUtil
					.compressThumbnail(imageFile.getAbsolutePath());
			// Index 0 is the thumbnail and index 1 the full image, matching the order in which
			// sendImageMessage receives them.
			String[] strings = { this.activity.thumbFile.getAbsolutePath(),
					this.activity.imageFile.getAbsolutePath() };
			return strings;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("图片重采样失败");
		}
		return null;
	}

	@Override
	protected String[] doInBackground(File... params) {
		return resampleImages(params);
	}
	
	@Override
	protected void onPostExecute(String[] result) {
		showResampledResult(result);
	}

	final ChatDetailActivity activity;
}
