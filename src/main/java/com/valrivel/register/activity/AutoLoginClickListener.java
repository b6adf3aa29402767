/*
 * Logs the newly registered user in. It reads the saved account, picks a mobile number to log in
 * with and derives the initial password from it. It then clears the registration caches and
 * activities and starts SignInActivity with the credentials and an autologin flag.
 */
package com.valrivel.register.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.valrivel.register.cache.AccountCache;
import com.valrivel.register.cache.ActivityStackManager;
import com.valrivel.register.entity.AcountInfo;
import com.renlavik.cloudattendance.activity.SignInActivity;

class AutoLoginClickListener implements OnClickListener {

	final ShowAllInputInfoActivity activity;

	AutoLoginClickListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AcountInfo acountInfo = AccountCache.getInstance().getAccountInfo(activity);
		Intent it = new Intent(activity, SignInActivity.class);
		it.putExtra("autologin", "1");
		String password = "";
		String targetinfo = acountInfo.getParentmobile1();
		// The first parent mobile is preferred. Only user type 4 falls back to the student mobile,
		// and only when the parent mobile is empty.
		if (TextUtils.isEmpty(targetinfo)) {
			if (activity.userType == 4) {
				targetinfo = acountInfo.getStudentmobile();
			}
		}

		// the initial password is the last six digits of the mobile number
		try {
			// For example, 12345678901 gives the password 678901. A number shorter than six
			// characters, or a null one, throws here and the password stays empty.
			int length = targetinfo.length();
			password = targetinfo.substring(length - 6, length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String username = targetinfo;
		it.putExtra("user_name", username);
		it.putExtra("user_password", password);

		// Registration caches and the open activities are cleared before the sign-in screen starts
		// and this screen finishes.
		ActivityStackManager.getInstance().clearCaches(activity);
		ActivityStackManager.getInstance().finishAll();
		activity.startActivity(it);
		activity.finish();
	}

}
