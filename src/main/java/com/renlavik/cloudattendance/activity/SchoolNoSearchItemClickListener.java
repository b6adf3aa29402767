/*
 * Opens the school-number detail screen for the tapped search result, passing the school to it as
 * the snschool extra.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.SnSchool;

/**
 * 点击搜索结果进入学校号详情
 */
class SchoolNoSearchItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolNoSearchActivity activity;

	SchoolNoSearchItemClickListener(SchoolNoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SnSchool school = (SnSchool) parent.getItemAtPosition(position);
		// A row with no school item is ignored rather than opening the detail screen without a
		// school.
		if (school == null) {
			return;
		}
		Intent intent = new Intent(activity, SchoolNoDetailActivity.class);
		intent.putExtra("snschool", school);
		activity.startActivity(intent);
	}
}
