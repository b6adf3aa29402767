/*
 * Opens the clicked advertisement: the item comes from the view's tag, and one with a content URL
 * opens as a web page with its title, while any other case shows the loading dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

import com.renlavik.cloudattendance.adapter.listener.AdClickListener;
import com.renlavik.cloudattendance.entity.AdertisingItem;

class WoSchoolAdClickListener implements AdClickListener {
	final WoSchoolActivity activity;

	WoSchoolAdClickListener(WoSchoolActivity activity) {
		this.activity=activity;
	}

	public void onAdClick(View v) {
		AdertisingItem item = (AdertisingItem)v.getTag();

		if (item != null && item.content_url != null) {
			this.activity.openWebPage(item.getContentUrl(), item.getTitle());
		}
		
		else
			this.activity.showLoadingDialog();
	}
}
