/*
 * Compresses one picture file in the background and adds the result to the send screen's
 * attachments. onPreExecute shows a waiting indicator. doInBackground compresses the first File
 * through resampleImage on a worker thread. onPostExecute hands the two-element path array to
 * onResampleFinished, which hides the indicator and either adds an attachment or shows a failure
 * toast.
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

class ImageResampleTask2 extends FixedAsyncTask {
	
	final SendNoticeActivity activity;
	
	ImageResampleTask2(final SendNoticeActivity activity) {
		this.activity = activity;
	}
	
	protected void onResampleFinished(String[] results) {
		super.onPostExecute(results);
		
		activity.dismissProgress();
		
		Logger.logInfo("完成图片重采样:" + DateFormatter.formatDateTime(System.currentTimeMillis()));
		
		// A null result (compression threw), an array whose length is not two, or an empty path in
		// either slot all count as failure.
		if(results != null && results.length == 2){
			String thumbnail = results[0];
			String raw = results[1];
			if(TextUtils.isEmpty(thumbnail) || TextUtils.isEmpty(raw)){
				activity.showToast("图片重采样失败");
			}else{
				AttachDescription attachDescription = new AttachDescription();
				attachDescription.type = "1001";
				attachDescription.setThumbImgUrl(results[0]);
				attachDescription.setSourseImgUrl(results[1]);
				activity.attachAdapter.addAttachment(attachDescription);
			}
		}else{
			activity.showToast("图片重采样失败");
		}
		
	}

	protected String[] resampleImage(File... params) {
		Logger.logInfo("开始图片重采样:" + DateFormatter.formatDateTime(System.currentTimeMillis()));
		try {
			File compressedImage = PictureUtil.compressImage(params[0].getAbsolutePath());
			// Both slots get the same compressed file's path, so thumbnail and source image point
			// to one file.
			return new String[]{compressedImage.getAbsolutePath(), compressedImage.getAbsolutePath()};
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("图片重采样失败");
			return null;
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		return resampleImage((File[])params);
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		this.onResampleFinished((String[])result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		activity.showProgress(R.string.waiting);
	}

}
