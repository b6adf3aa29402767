package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * Back button handler that closes the notice list.
 */
class NoticeListBackListener implements View.OnClickListener {
	final NoticeListActivity activity;
	NoticeListBackListener(NoticeListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
