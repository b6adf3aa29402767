/*
 * Handles a choice in SendTopicActivity's action popup. The clicked BJQAction chooses between
 * capturing a photo with the camera and picking an image from the gallery, and each choice is
 * started for a result. Any other action starts nothing, and the popup is dismissed in every case.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.BJQAction;
import com.renlavik.cloudattendance.util.FileUtils;

class SendTopicImagePickListener implements AdapterView.OnItemClickListener {

	final SendTopicActivity activity;

	SendTopicImagePickListener(SendTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//得到当前点击的项
		BJQAction clickedItem = (BJQAction) this.activity.actionPopup.getAdapter().getItem(position);
		
		switch (clickedItem) {
			case CAMERA:
				// 使用相机
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);				
				// The file name is the current time in milliseconds plus .jpg. The File is kept on
				// activity.photoFile so the captured image can be located once the camera returns.
				this.activity.photoFile = FileUtils.getFileInDir("/unxin/images/origina/", System.currentTimeMillis() + ".jpg"); 
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.activity.photoFile));
				// Request code 1 marks the camera and 2 the album pick, so the two results can be
				// told apart when they come back.
				this.activity.startActivityForResult(cameraIntent, 1);
				break;
			case ALBUM:
				// 从相册选择
				Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				this.activity.startActivityForResult(albumIntent, 2);
				break;
			default:
				break;
		}
		
		//优先执行选中项动作，再执行关闭pop窗口
		this.activity.actionPopup.dismiss();
	}
	
}
