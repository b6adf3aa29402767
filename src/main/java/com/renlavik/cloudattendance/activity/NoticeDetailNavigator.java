package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.renlavik.cloudattendance.adapter.notice.ItemCallback;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

/**
 * Opens the detail screen for a clicked notice, passed under the "notice" key.
 */
class NoticeDetailNavigator extends ItemCallback {
	
	final SendNoticesLogActivity activity;
	
	NoticeDetailNavigator(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(XiTongTuiJian message) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", message);
		activity.openActivity(NoticeDetailXiActivity.class, bundle);
	}
	
}
