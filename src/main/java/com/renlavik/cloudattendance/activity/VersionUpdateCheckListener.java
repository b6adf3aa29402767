/*
 * Starts the update download once version details exist, or shows a retry toast while
 * activity.version is still null.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.Toast;

import com.renlavik.cloudattendance.util.AppConfig;

class VersionUpdateCheckListener implements View.OnClickListener {
	final VersionUpdateDetailActivity activity;
	
	VersionUpdateCheckListener(VersionUpdateDetailActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.version == null) {
			Toast.makeText(this.activity, "检查失败，请稍候重试...", Toast.LENGTH_SHORT).show();
		}
		
		else {
			String url = AppConfig.getInstance().getSecondaryEndpoint()+this.activity.version.getDownload_url();
			// The regex matches a single backslash, so a path such as "apk\app.apk" becomes
			// "apk/app.apk".
			url=url.replaceAll("\\\\", "/");

			this.activity.startDownload(url);
		}
	}
}
