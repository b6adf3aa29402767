/*
 * Opens the school's history page in CommonWebActivity. The URL and title are built the same way
 * as in SchoolNoDetailWebListener; only the string resource for the base path differs.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class SchoolNoHistoryClickListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoHistoryClickListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommonWebActivity.class);
		String url = new ApiRequestHelper().getPublishUrl(activity,
				R.string.url_schoolno_showSchoolNoHistoryInfo);
		// getCurrentUser's result is dereferenced directly, so this click expects a signed-in user
		// to be stored.
		url += "?userId=" + AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(activity).getUserId());
		url += "&schoolId=" + activity.school.getSchoolId();
		
		intent.putExtra("url", url);
		intent.putExtra("title", activity.school.getSchoolName());
		activity.startActivity(intent);
	}
}
