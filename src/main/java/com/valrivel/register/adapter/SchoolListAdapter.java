/*
 * List adapter for School items that shows each school name. Schools whose isChecked flag is set
 * get an icon, white text and the title background colour. It also holds the static selectedSchool
 * that StageFragmentAdapter reads.
 */
package com.valrivel.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.valrivel.register.entity.School;
import com.renlavik.cloudattendance.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SchoolListAdapter extends BaseListAdapter<School> {
	/**
	 * Static, so one value is shared by every instance and outlives any single adapter; it is not
	 * assigned in this class.
	 */
	public static School selectedSchool;
	

	public SchoolListAdapter(Context context, List<School> datas) {
		super(context, datas);
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_school, null);
		}
		School school = (School) getItem(position);

		TextView tvChild = ViewFinder.findViewCached(convertView, R.id.tv_child);
		tvChild.setText(school.schoolName);

		ImageView ivChild = ViewFinder.findViewCached(convertView, R.id.iv_child);
		// Each branch sets the icon, the text colour and the background, so recycled rows show the
		// right state.
		if (school.isChecked) {
			ivChild.setVisibility(View.VISIBLE);
			tvChild.setTextColor(Color.WHITE);
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_title));
		} else {
			tvChild.setTextColor(mContext.getResources().getColor(
					R.color.business_gray));
			ivChild.setVisibility(View.GONE);
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

}
