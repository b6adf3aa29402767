/*
 * Opens the school's detail page in CommonWebActivity. The URL is the published base path plus the
 * encrypted current user id and the school id, and the page title is the school name.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.UserProviderHelper;

class SchoolNoDetailWebListener implements OnClickListener {
	final SchoolNoDetailActivity activity;

	SchoolNoDetailWebListener(SchoolNoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommonWebActivity.class);
		String url = new ApiRequestHelper().getPublishUrl(activity,
				R.string.url_schoolno_detail);
		// Only the user id is encrypted; the school id is appended as is, and neither value is
		// URL-encoded here.
		url += "?userId=" + AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(activity).getUserId());
		url += "&schoolId=" + activity.school.getSchoolId();
		
		intent.putExtra("url", url);
		intent.putExtra("title", activity.school.getSchoolName());
		activity.startActivity(intent);
	}
}
