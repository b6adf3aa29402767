/*
 * Picker screen for a profile picture that returns one image file path. The first button starts
 * the camera with a fresh file under PathConfig.CAMERA_IMAGE_DIR as its output, the second opens
 * the gallery, and a tap on the background closes the screen. onActivityResult turns either result
 * into a File, copying gallery content into a new file with copyPicked. It then finishes with
 * RESULT_OK and the path under "filename", or shows a toast when no file exists.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.config.PathConfig;
import com.renlavik.cloudattendance.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 设置头像：拍照或从相册选择一张图片，以 RESULT_OK 和 "filename"(图片文件路径) 返回。
 */
public class ExitFromSettings extends Activity implements View.OnClickListener {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PICK = 2;

	/**
	 * Output file for the camera; it is saved in onSaveInstanceState and restored in onCreate, so
	 * a recreated activity still knows where the photo went.
	 */
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		setContentView(R.layout.exit_dialog_from_settings);
		findViewById(R.id.exitBtn0).setOnClickListener(this);
		findViewById(R.id.exitBtn1).setOnClickListener(this);
		// 点击空白处取消
		findViewById(R.id.exit_layout2).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exitBtn0:
				// Each shot gets a new millisecond-named file, chosen before the camera starts.
				photoFile = FileUtils.getFileInDir(PathConfig.CAMERA_IMAGE_DIR, System.currentTimeMillis() + ".jpg");
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(camera, REQUEST_CAMERA);
				break;
			case R.id.exitBtn1:
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						REQUEST_PICK);
				break;
			default:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including a cancel, returns nothing and leaves this
		// screen open.
		if (resultCode != RESULT_OK) {
			return;
		}
		File picked = null;
		if (requestCode == REQUEST_CAMERA) {
			// The camera writes into photoFile, so the file itself is used rather than the
			// returned data.
			picked = photoFile;
		} else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
			picked = copyPicked(data.getData());
		}
		// Catches a camera that wrote no file, a failed copy, and a gallery result without data.
		if (picked == null || !picked.exists()) {
			Toast.makeText(this, R.string.tips_invalid_photo, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("filename", picked.getAbsolutePath()));
		finish();
	}

	/** The gallery gives a content uri; the image is copied to a file of its own. */
	private File copyPicked(Uri uri) {
		// Copies the content in 8 KB chunks until read returns -1; any exception, thrown while
		// opening, reading or writing, makes this return null.
		File file = FileUtils.getFileInDir(PathConfig.CAMERA_IMAGE_DIR, System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = null;
			try {
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				if (out != null) {
					out.close();
				}
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
