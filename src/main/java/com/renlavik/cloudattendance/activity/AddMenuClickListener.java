/*
 * Handles taps on the add-menu popup's items and then closes the popup. A photo tap launches the
 * camera with a new JPEG file as its output. A group-chat tap opens GroupTreeActivity with a title
 * and message type "9", and a scan tap opens ZbarActivity. A help tap starts a SyncManager. Every
 * tap, including ids not listed, ends with popup.dismiss().
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.qrcode.ZbarActivity;
import com.renlavik.cloudattendance.chat.sync.SyncManager;
import com.renlavik.cloudattendance.util.FileUtils;
import com.renlavik.cloudattendance.util.Logger;

/**
 * 添加菜单点击监听(发消息/拍照分享/扫一扫/帮助)
 * 
 */
class AddMenuClickListener implements View.OnClickListener {
	final RoleSwitchDialog popup;

	AddMenuClickListener(RoleSwitchDialog roleSwitchDialog) {
		popup = roleSwitchDialog;
	}

	@Override
	public void onClick(View v) {
		Logger.logInfo("add menu onclick! view: " + v.toString());
		switch (v.getId()) {
			case R.id.photo_share:
			    Logger.logInfo("photo shared...");

			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The file name is the current epoch milliseconds plus .jpg, so each capture gets
				// its own file in that directory.
				popup.photoFile = 
						FileUtils.getFileInDir(
								"/unxin/images/origina/",
								System.currentTimeMillis() + ".jpg"
						);
				// The File is kept on the dialog and its URI is sent as EXTRA_OUTPUT so the camera
				// writes there. The launch below needs popup.context to be an Activity, or the
				// cast throws; request code 1 marks the capture.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(popup.photoFile));

				((Activity) popup.context).startActivityForResult(intent, 1);
				break;
			case R.id.group_chat:
			    Logger.logInfo("group chat...");
                Bundle bundle = new Bundle();
                bundle.putString("title", "发消息");
                bundle.putString("message_type", Integer.toString(9));

                Intent intent3 = new Intent(popup.context, GroupTreeActivity.class);
                intent3.putExtras(bundle);
                popup.context.startActivity(intent3);
				break;
			case R.id.saoyisao:
			    Logger.logInfo("sao yi sao...");
				Intent intent2 = new Intent(popup.context,
						ZbarActivity.class);
				popup.context.startActivity(intent2);
				break;
			case R.id.help:
				SyncManager sync = new SyncManager(popup.context);
				sync.start(popup.context);
				break;
			default:
				break;
		}
		popup.dismiss();
	}
}
