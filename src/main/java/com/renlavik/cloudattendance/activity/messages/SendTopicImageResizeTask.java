/*
 * Compresses a chosen image off the main thread, then adds it as an attachment. doInBackground
 * passes the files to resizeImage, which compresses the first one with PictureUtil and returns the
 * new path, or null on failure. onPostExecute hands that path to onImageResized, which shows a
 * failure toast or updates the attachment list.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.text.TextUtils;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.TopicAttach;
import com.renlavik.cloudattendance.util.DateFormatter;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.PictureUtil;

import java.io.File;

// 图片重采样任务。
class SendTopicImageResizeTask extends FixedAsyncTask {

	final SendTopicActivity activity;

	SendTopicImageResizeTask(SendTopicActivity activity) {
		this.activity = activity;
	}
	
	protected String resizeImage(File... params) {
		Logger.logInfo("开始图片重采样:" + DateFormatter.format( System.currentTimeMillis()));

		// 压缩图片
		String resizedFile = null;
		try {
			// Only params[0] is used. Any exception, including an empty params array, is logged
			// and leaves the result null, which later shows the failure toast.
			resizedFile = PictureUtil.compressImage(params[0].getAbsolutePath()).getAbsolutePath();
		} catch (Exception e) {  
			e.printStackTrace();
			Logger.logError("图片重采样失败");  
		}

		return resizedFile;
	}

	protected void onImageResized(String thumbFile) {
		super.onPostExecute(thumbFile);

		Logger.logInfo("完成图片重采样:" + DateFormatter.format( System.currentTimeMillis()));

		// 如果有值，表示压缩成功，否则提示失败。
		if (TextUtils.isEmpty(thumbFile) == true) {
			this.activity.showToast("图片重采样失败");
		} else {
			// 准备附件传输对象。
			TopicAttach attachment = new TopicAttach();
			attachment.thumb = thumbFile;
			
			// 将附件放到倒数第二的位置，超过9个则去掉最后一个。
			this.activity.attachments.add(this.activity.attachments.size() - 1, attachment);
			if (this.activity.attachments.size() > 9) this.activity.attachments.removeLast();
			
			// 刷新附件列表显示。
			this.activity.attachAdapter.notifyDataSetChanged();
		}

	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return this.resizeImage((File[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.onImageResized((String)result);
	}
	
}
