/*
 * Shows the add menu as a full-screen popup and holds the state of its photo-share flow. The
 * constructor inflates the layout, gives the four entries one shared click listener and sends
 * touches on the menu view to a touch listener. For a photo share, photoFile must be set before
 * onPhotoTaken, which starts PhotoResampleTask; onResampleFinished then sends the resulting paths
 * to the recipient picker.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;

import java.io.File;

/**
 * "+"添加菜单：拍照分享、发起群聊、扫一扫、帮助
 */
class RoleSwitchDialog {

	final Context context;
	final View menuView;
	/** 拍照分享时相机写入的原图 */
	File photoFile;
	File sourceImage;
	File thumbnailImage;
	private final PopupWindow popupWindow;

	RoleSwitchDialog(Activity activity) {
		context = activity;
		menuView = LayoutInflater.from(activity).inflate(R.layout.act_addmenu_layout, null);
		menuView.setOnTouchListener(new PopupTouchListener(this));
		AddMenuClickListener listener = new AddMenuClickListener(this);
		menuView.findViewById(R.id.photo_share).setOnClickListener(listener);
		menuView.findViewById(R.id.group_chat).setOnClickListener(listener);
		menuView.findViewById(R.id.saoyisao).setOnClickListener(listener);
		menuView.findViewById(R.id.help).setOnClickListener(listener);
		// The fourth argument makes the popup focusable, so it receives key events such as back
		// while it is shown.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable goes with setOutsideTouchable, because on older platform versions
		// a popup without one does not close on outside touches.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.setOutsideTouchable(true);
	}

	void show(View anchor) {
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	void dismiss() {
		// The isShowing check makes dismiss harmless when the menu is already hidden.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * The camera started by the photo_share entry has finished; the photo is resampled first.
	 */
	void onPhotoTaken() {
		// File.length returns 0 for a missing file, so a missing photo and an empty photo both end
		// in the failure toast.
		if (photoFile != null && photoFile.length() > 0) {
			new PhotoResampleTask(this).execute(photoFile);
		} else {
			showMessage("照片保存失败");
		}
	}

	/**
	 * The resampled photo goes to the recipient picker, which opens the chat that sends it.
	 */
	void onResampleFinished(String thumbnail, String source) {
		Message message = new Message();
		message.setCOLUMN_MSG_PROCESS_IMAGE(thumbnail);
		message.setCOLUMN_MSG_SOURCE_IMAGE(source);
		Intent intent = new Intent(context, GroupTreeActivity.class);
		intent.putExtra("title", "拍照分享");
		// The message type is the string "9", the same value the title bar button sends.
		intent.putExtra("message_type", "9");
		intent.putExtra("photo_share_data", message);
		context.startActivity(intent);
	}

	void showMessage(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
