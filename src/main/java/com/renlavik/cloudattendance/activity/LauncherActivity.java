/*
 * Startup screen that shows a welcome image in portrait, waits 1000 ms through LauncherHandler,
 * then moves to the next screen. navigateNext picks the destination from the stored current user:
 * with none it opens SignInActivity, and with one it opens NavigateActivity or MainActivity
 * according to isValidType. It finishes the launcher in every case. onDestroy removes every
 * pending handler callback, so the delayed start cannot fire after the activity is gone.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * 应用程序启动Activity
 */
public class LauncherActivity extends BaseActivity {
	
	private Context context;
	private ImageView welcomeImage;
	private WeakActivityHandler launchHandler;
	
	private boolean isValidType(String type) {
		return false;
	}
	
	private void scheduleLaunch() {
		postLaunch();
	}
	
	private void postLaunch() {
		launchHandler  = new LauncherHandler(this, this);
		// The runnable is posted on a handler held in a field, so that onDestroy can cancel it.
		launchHandler.postDelayed(new LauncherStartRunnable(this), 1000);
	}
	
	/**
	 * 跳入导航页面，同时关闭当前页面
	 */
	final void navigateNext() {
		User user = UserProviderHelper.getCurrentUser(this);
		if (user != null) {
			if(isValidType(user.getType())) {
				Bundle bundle = new Bundle();
				bundle.putString("type",user.getType());
				openActivity(NavigateActivity.class, bundle);
			} else {
				startActivity(new Intent(this, MainActivity.class));
			}
		} else {
			startActivity(new Intent(this, SignInActivity.class));
		}
		// Finishing after starting the next screen keeps the launcher out of the back stack.
		finish();
	}
	
	@SuppressWarnings("unused")
	private boolean loadHostApi() {
		AppConfig.secondaryHost = SharedPrefsHelper.getString(context, "host_api");
		return (!TextUtils.isEmpty(AppConfig.secondaryHost));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Logger.logDebug("context:" + context);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_launcher);
		
		welcomeImage = (ImageView) findViewById(R.id.iv_welcome);
		scheduleLaunch();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (launchHandler != null) {
			// A null token removes all callbacks and messages, including the pending launch
			// runnable.
			launchHandler.removeCallbacksAndMessages(null);
		}
		if (welcomeImage != null) {
			welcomeImage.setBackgroundResource(0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Logger.logVerbose("onTrimMemory:level=" + level);
	}
	
}
