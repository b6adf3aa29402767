/*
 * Turns an image file into a message attachment. A progress dialog shows while the image is
 * compressed off the main thread. On success, an attachment of type "1001" is added to the
 * activity's attachment adapter, with the compressed path as both thumbnail and source.
 */
package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.AttachDescription;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.io.File;

/**
 * 图片重采样
 * 
 */
class SendImageTask extends FixedAsyncTask<File, Void, String[]> {
	final SendManagerMsgActivity activity;

	SendImageTask(SendManagerMsgActivity sendManagerMsgActivity) {
		activity = sendManagerMsgActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(R.string.waiting);
	}

	@Override
	protected void onPostExecute(String[] path) {
		super.onPostExecute(path);
		// Dismissed before any check, so the dialog closes on both the success path and the
		// failure paths.
		activity.dismissProgressDialog();
		Logger.logInfo("完成图片重采样:" +DateFormatter.format(System.currentTimeMillis()));
		// A null result from an exception in doInBackground, or an empty path, ends in the same
		// failure message and adds no attachment.
		if (path != null && path.length == 2) {
			if (!TextUtils.isEmpty(path[0])
					&& !TextUtils.isEmpty(path[1])) {
                AttachDescription attachDescription = new AttachDescription();
				attachDescription.type = "1001";
				attachDescription.setThumbImgUrl(path[0]);
				attachDescription.setSourseImgUrl(path[1]);

                activity.attachmentAdapter.addAttachment(attachDescription);
			} else {
				activity.showMessage("图片重采样失败");
			}
		} else {
			activity.showMessage("图片重采样失败");
		}
	}

	@Override
	protected String[] doInBackground(File... params) {
		Logger.logInfo("开始图片重采样:" +DateFormatter.format(System.currentTimeMillis()));
		String[] path = null;
		try {
			File file = params[0];
			
			//进行图片重采样，缩略图与原图使用同一文件
			File imageFile = PictureUtil.compressImage(file
					.getAbsolutePath());
			// Both entries hold the one compressed file, so the thumbnail and source URLs are
			// equal.
			path = new String[] { imageFile.getAbsolutePath(),
                    imageFile.getAbsolutePath() };
		} catch (Exception e1) {
			e1.printStackTrace();
			Logger.logError("图片重采样失败");
		}
		return path;
	}
}
