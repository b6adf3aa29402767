/*
 * Builds a send intent with the title and link as its text and opens the system chooser with it. A
 * local image goes along as a stream only when sharing to the circle. One lazily created instance
 * holds the application context and serves every call.
 */
package com.renlavik.cloudattendance.api.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Shares a recommended page through the system share sheet: to one friend, or to the circle of
 * friends with its picture.
 */
public class ShareHelper {

	private static ShareHelper instance;

	private Context context;

	private ShareHelper(Context context) {
		this.context = context;
	}

	public static ShareHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so the shared instance does not keep an activity
			// alive.
			instance = new ShareHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void share(String title, String url, String imagePath, boolean toFriend) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		// When toFriend is true, or the image path is empty, only the title and link are sent as
		// plain text.
		if (!toFriend && !TextUtils.isEmpty(imagePath)) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(intent, toFriend ? "分享给好友" : "分享到朋友圈");
		// The stored context is the application context, not an activity, so the chooser must
		// start in a new task or startActivity fails.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
