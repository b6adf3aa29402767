/*
 * Full-screen viewer for the image of the Message passed as the "msg" extra. onCreate takes the
 * source image path, falls back to the processed image, turns the path into a URI with toUri and
 * loads it with the image loader, while BigImageLoadingListener handles the progress bar. Tapping
 * the image closes the screen. When is_send_topic is true, a delete button leads through
 * showDeleteDialog to handleDialogConfirm, which hands a delete flag back to the caller.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;

/**
 * 查看大图：extra "msg" 的原图（没有时用缩略图）；从发布话题进入时可删除该图片
 */
public class BigImageActivity extends Activity {

	/**
	 * Set once from the is_send_topic extra; when the extra is missing it is false and the delete
	 * button stays hidden.
	 */
	private boolean fromSendTopic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_big_image);
		Message message = (Message) getIntent().getSerializableExtra("msg");
		fromSendTopic = getIntent().getBooleanExtra("is_send_topic", false);

		ImageView imageView = (ImageView) findViewById(R.id.big_image);
		imageView.setOnClickListener(new BigImageCloseListener(this));
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		if (fromSendTopic) {
			View deleteButton = findViewById(R.id.btn_right);
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new BigImageDeleteClickListener(this));
		}
		// A missing message leaves path null, and displayImage is still called with that null.
		String path = null;
		if (message != null) {
			path = message.getCOLUMN_MSG_SOURCE_IMAGE();
			if (TextUtils.isEmpty(path)) {
				path = message.getCOLUMN_MSG_PROCESS_IMAGE();
			}
		}
		ImageLoader.getInstance().displayImage(toUri(path), imageView,
				ImageOptions.getDefaultImageOptions(), new BigImageLoadingListener(this, progressBar));
	}

	/**
	 * Server paths start with /cache and get the endpoint in front; other non-URL paths are local
	 * files.
	 */
	static String toUri(String path) {
		if (TextUtils.isEmpty(path) || path.contains("://")) {
			return path;
		}
		if (path.startsWith("/cache")) {
			return AppConfig.getInstance().getSecondaryEndpoint() + path;
		}
		return "file://" + path;
	}

	void showDeleteDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定删除这张图片吗？")
				.setPositiveButton("删除", new BigImageDialogClickListener(this))
				.setNegativeButton("取消", null)
				.create();
		// Set on the created dialog, so it runs on every dismissal, whichever button closed the
		// dialog.
		dialog.setOnDismissListener(new BigImageDismissListener(this));
		dialog.show();
	}

	/**
	 * Returns isDelete to SendTopicActivity, which removes the picked image.
	 */
	void handleDialogConfirm() {
		// RESULT_OK with isDelete true is set before finish so the caller's onActivityResult sees
		// the flag; leaving the screen any other way keeps the default result.
		Intent data = new Intent();
		data.putExtra("isDelete", true);
		setResult(RESULT_OK, data);
		finish();
	}
}
