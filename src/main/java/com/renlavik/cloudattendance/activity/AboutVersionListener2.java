/*
 * Volley success callback for the about screen's version query. It stores the fetched version on
 * the activity and shows the new-version tip only when the server version id is above the
 * installed version code.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.android.volley.Response;
import com.renlavik.cloudattendance.entity.UxinVersion;
import com.renlavik.cloudattendance.util.AppVersionUtil;

class AboutVersionListener2 implements Response.Listener<UxinVersion> {
	final AboutActivity activity;
	
	AboutVersionListener2(AboutActivity activity){
		this.activity = activity;
	}
	
	public void onVersionLoaded(UxinVersion version) {
		activity.latestVersion = version;
		int currentVersionId = AppVersionUtil.getVersionCode(activity.getContext());
		// For example, server id 12 against installed 11 shows the tip, while equal ids hide it.
		if(version.getVersion_id() > currentVersionId){
			//显示有新版本
			activity.newVersionTip.setVisibility(View.VISIBLE);
		}else{
			activity.newVersionTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponse(UxinVersion response) {
		onVersionLoaded(response);
	}
}
