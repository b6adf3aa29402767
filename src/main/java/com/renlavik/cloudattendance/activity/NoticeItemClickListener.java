/*
 * Opens the notice detail screen for a tapped notice row. The row's notice is passed as a
 * serializable extra, with "edit" set to false.
 */
package com.renlavik.cloudattendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeListActivity activity;
	
	NoticeItemClickListener(NoticeListActivity activity){
		
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// The adapter must hold XiTongTuiJian items, or this cast fails.
		XiTongTuiJian notice = (XiTongTuiJian) adapterView.getItemAtPosition(position);

		// 跳转到详情界面
		Bundle bundle = new Bundle();
		bundle.putBoolean("edit", false);
		bundle.putSerializable("notice", notice);
		activity.openActivity(NoticeDetailXiActivity.class, bundle);

	}

}
