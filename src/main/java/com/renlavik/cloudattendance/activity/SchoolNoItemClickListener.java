/*
 * Routes a tap on a school in the followed list. A school whose attention value parses to 1 opens
 * its message list; any other value opens the detail screen. Either way the school is passed as
 * the snschool extra.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valrivel.common.utils.StringUtil;
import com.renlavik.cloudattendance.entity.SnSchool;

class SchoolNoItemClickListener implements OnItemClickListener {
	final SchoolNoAttentionListActivity activity;

	SchoolNoItemClickListener(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SnSchool school = (SnSchool) parent.getItemAtPosition(position);
		// For example "1" leads to SchoolNoMessageListActivity, while "0" or any value not parsing
		// to 1 leads to SchoolNoDetailActivity.
		if (StringUtil.parseInt(school.getIsAttention()) == 1) {
			Intent intent = new Intent(activity,
					SchoolNoMessageListActivity.class);
			intent.putExtra("snschool", school);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, SchoolNoDetailActivity.class);
			intent.putExtra("snschool", school);
			activity.startActivity(intent);
		}
	}
}
