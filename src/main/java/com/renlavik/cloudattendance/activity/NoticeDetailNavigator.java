/*
 * Item callback that opens the notice detail screen when a list item's feedback action is clicked,
 * passing the notice as the serializable extra named notice.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;

import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeDetailNavigator extends ItemCallback<XiTongTuiJian> {
	
	final SendNoticesLogActivity activity;
	
	NoticeDetailNavigator(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFeedbackClick(XiTongTuiJian message) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", message);
		activity.openActivity(NoticeDetailXiActivity.class, bundle);
	}
	
}
