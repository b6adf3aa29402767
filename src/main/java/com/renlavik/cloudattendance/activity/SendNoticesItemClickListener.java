/*
 * Item click handler for the sent-notices list that opens the detail screen for the clicked
 * notice, passing it as the serializable extra named notice.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SendNoticesItemClickListener implements AdapterView.OnItemClickListener {

	final SendNoticesLogActivity activity;
	
	SendNoticesItemClickListener(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every row of the list to hold a XiTongTuiJian.
		XiTongTuiJian notice = (XiTongTuiJian)parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", notice);
		activity.openActivity(NoticeDetailXiActivity.class, bundle);
	}
	
}
