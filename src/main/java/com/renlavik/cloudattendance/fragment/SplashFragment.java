/*
 * Shows one page of the app's guide slideshow. newInstance packs the page index, the settings flag
 * and the user type into the arguments. onCreateView reads them to pick teacher or parent artwork
 * and button style, and shows the enter button only on page 2. The button's SplashClickListener
 * calls finishAndNavigate, which opens the main screen when a user is stored and sign-in
 * otherwise. When the guide came from settings it opens neither, and in every case it finishes the
 * activity.
 */
package com.renlavik.cloudattendance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.activity.MainActivity;
import com.renlavik.cloudattendance.activity.SignInActivity;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.ImageOptions;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.UserProviderHelper;

/**
 * 程序引导 Fragment
 *
 */
public class SplashFragment extends Fragment {

	private int position; // 显示第几页
	private boolean fromSetting;
	private String userType;
	/**
	 * Package-visible so SplashClickListener can reach the activity through this fragment.
	 */
	Activity activity;
	/**
	 * Computed in onCreateView and read by SplashClickListener when the button is pressed.
	 */
	boolean isTeacher;
	private ImageView imageView;
	/**
	 * Static, so each newInstance call overwrites the values that all pages share.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions displayOptions;

	/**
	 * Create instances through newInstance, which packs the page, flag and user type into the
	 * arguments read in onCreateView. Public so the framework can recreate the fragment.
	 */
	public SplashFragment() {
	}

	public static SplashFragment newInstance(int position, boolean fromSetting,
											 String userType) {
		SplashFragment fragment = new SplashFragment();
		Bundle args = new Bundle();
		args.putInt("pos", position);
		args.putBoolean("isSetting", fromSetting);
		args.putString("userType", userType);
		fragment.setArguments(args);
		imageLoader = ImageLoader.getInstance();
		displayOptions = ImageOptions.getNoCacheImageOptions();
		return fragment;
	}

	private boolean isTeacherUser() {
		// equals is called on the configured value, so a null userType gives false here.
		return AppConfig.getInstance().getTypeThree().equals(userType);
	}

	final boolean isParentUser() {
		return AppConfig.getInstance().getTypeTwo().equals(userType);
	}

	final void finishAndNavigate() {
		// When opened from settings, no new screen starts; the activity only finishes.
		if (!fromSetting) {
			// A stored current user goes straight to the main screen; otherwise the sign-in screen
			// opens.
			if (UserProviderHelper.getCurrentUser(activity) != null) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, SignInActivity.class);
				activity.startActivity(intent);
			}
		}
		// Runs in every branch, so the guide activity closes once navigation has started.
		activity.finish();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fra_splash, null);
		imageView = (ImageView) contentView.findViewById(R.id.iv_splach);
		ImageButton enterNow = (ImageButton) contentView.findViewById(R.id.btn_enter_now);
		// 根据 postion 显示不同定义好的页面
		Bundle args = getArguments();
		// Read here, so the fields are set before the enter button can be pressed.
		position = args.getInt("pos");
		fromSetting = args.getBoolean("isSetting");
		userType = args.getString("userType");
		isTeacher = isTeacherUser();
		if (isTeacher) {
			enterNow.setBackgroundResource(R.drawable.enter_now_teacher_selector);
		} else {
			enterNow.setBackgroundResource(R.drawable.enter_now_parent_selector);
		}
		// Positions other than 0, 1 and 2 match no case: the image and button stay as the layout
		// inflated them.
		switch (position) {
			case 0:
				String uri = "drawable://";
				if (isTeacher) {
					uri += R.drawable.splash_teacher_1;
					imageView.setBackgroundResource(R.drawable.splash_teacher_1);
				} else {
					uri += R.drawable.splash_parent_1;
					imageView.setBackgroundResource(R.drawable.splash_parent_1);
				}
				// The first two pages hide the enter button.
				enterNow.setVisibility(View.GONE);
				break;

			case 1:
				String uri2 = "drawable://";
				if (isTeacher) {
					uri2 += R.drawable.splash_teacher_2;
					imageView.setBackgroundResource(R.drawable.splash_teacher_2);
				} else {
					uri2 += R.drawable.splash_parent_2;
					imageView.setBackgroundResource(R.drawable.splash_parent_2);
				}
				enterNow.setVisibility(View.GONE);
				break;
			case 2:
				String uri3 = "drawable://";
				if (isTeacher) {
					uri3 += R.drawable.splash_teacher_3;
					imageView.setBackgroundResource(R.drawable.splash_teacher_3);
				} else {
					uri3 += R.drawable.splash_parent_3;
					imageView.setBackgroundResource(R.drawable.splash_parent_3);
				}
				// Only the page at index 2 shows the enter button.
				enterNow.setVisibility(View.VISIBLE);
				break;
		}
		// 进入APP的处理
		enterNow.setOnClickListener(new SplashClickListener(this));
		Logger.logInfo("SplashFragment 初始化");
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageView != null) {
			// Clearing the background drops the view's reference to the page drawable.
			imageView.setBackgroundResource(0);
		}
	}

}
