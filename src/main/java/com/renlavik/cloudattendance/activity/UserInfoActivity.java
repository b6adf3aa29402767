/*
 * Shows the current user's profile and lets each row open its own edit handler. onResume reloads
 * the user every time, so values changed on edit screens appear on return. Any result that carries
 * a "filename" extra is uploaded as the new header picture. The upload shows a progress dialog and
 * passes it to both the response listener and the error listener.
 */
package com.renlavik.cloudattendance.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.api.user.DomainApi;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.File;

public class UserInfoActivity extends BaseActivity {

	User user;
	ImageLoader imageLoader;
	/**
	 * Set from the "preview" extra when extras exist. getStringExtra yields null if that key is
	 * missing.
	 */
	private String preview="";

	// 修改头像，上传
	private void uploadHeader(File file) {
		final ProgressDialog dialog = new ProgressDialog(this, 3);
		dialog.setMessage(getString(R.string.waiting));
		// The dialog can be cancelled with back, but not by touching outside it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// The same dialog goes to both listeners, and the error listener is also handed to the
		// response listener.
		UserInfoErrorListener errorListener = new UserInfoErrorListener(
				UserInfoActivity.this, dialog);
		UserInfoResponseListener responseListener = new UserInfoResponseListener(
				UserInfoActivity.this, dialog, errorListener);

		DomainApi.uploadHeader(this, file, responseListener, errorListener);

	}

	private void initViews() {

		ImageButton leftButton = (ImageButton) findViewById(R.id.image_btn_left);
		if (leftButton != null) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new UserInfoBackListener(this));
		}
		((TextView) findViewById(R.id.title)).setText(getResources().getString(
				R.string.my_info));
		// Tapping the header row is handled by UserInfoExitListener.
		findViewById(R.id.layout_header).setOnClickListener(
				new UserInfoExitListener(this));

		// 设置昵称
		findViewById(R.id.layout_nickname).setOnClickListener(
				new NicknameEditListener(this));

		// 性别
		findViewById(R.id.layout_gender).setOnClickListener(
				new GenderEditListener(this));

		// 别人加我需要验证
		findViewById(R.id.layout_right).setOnClickListener(
				new VerifyStateEditListener(this));

		// 签名
		findViewById(R.id.layout_sign).setOnClickListener(
				new SignEditListener(this));

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any successful result with data is treated as a
		// picked header file.
		if (resultCode == RESULT_OK && data != null) {

			// 保存头像
			// 修改头像
			Bundle bundle = data.getExtras();
			String filepath = (String) bundle.get("filename");
			Logger.logInfo(filepath);
			File file = new File(filepath);
			uploadHeader(file);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_info);
		if (getIntent().getExtras() != null) {
			preview = getIntent().getStringExtra("preview");
		}

		imageLoader = ImageLoader.getInstance();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume rather than once in onCreate. A null user leaves the fields as
		// they were.
		user = UserProviderHelper.getCurrentUser(this);
		if (user != null) {

			((TextView) findViewById(R.id.register_name)).setText(user
					.getRegisterName());

			((TextView) findViewById(R.id.mobile)).setText(user.getMobile());
			((TextView) findViewById(R.id.real_name)).setText(user
					.getRealName() != null ? user.getRealName() : "");
			((TextView) findViewById(R.id.nickname)).setText(user
					.getNickName() != null ? user.getNickName() : "还没设置昵称");
			// Only "1" means verification is required. Any other value, null included, shows the
			// no-verification text.
			if ("1".equals(user.getVerifyState())) {
				((TextView) findViewById(R.id.right)).setText("别人加我需要验证");
			} else {
				((TextView) findViewById(R.id.right)).setText("别人加我不需要验证");
			}
			((TextView) findViewById(R.id.sign)).setText(user.getSign());

			// The header path from the user is appended to the secondary endpoint. The image
			// options show the default header drawable as a placeholder.
			String headUrl = AppConfig.getInstance().getSecondaryEndpoint()
					+ user.getHeader_image_url();
			imageLoader
					.displayImage(
							headUrl,
							(ImageView) findViewById(R.id.header),
							ImageOptions
									.getPlaceholderImageOptions(R.drawable.f_default_header));
		}

	}
}
