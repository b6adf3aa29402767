/*
 * List adapter for City items that shows each name. The row at selectedPosition gets black text on
 * the chosen background colour, and every other row gets grey text on a transparent background.
 * The highlight follows the position, not the item, so after the list contents change the same
 * index highlights whichever city now sits there.
 */
package com.valrivel.register.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.valrivel.register.entity.City;
import com.renlavik.cloudattendance.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CityListAdapter extends BaseListAdapter<City> {
	/**
	 * A value of -1 highlights no row. setSelectedPosition does not redraw, so the change shows on
	 * the next bind.
	 */
	private int selectedPosition = -1;
	private ListView listView;

	public CityListAdapter(Context context, List<City> datas, ListView listView) {
		super(context, datas);
		this.listView = listView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	protected View bindView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_parent, null);
		}
		City city = (City) getItem(position);

		TextView tvParent = ViewFinder.findViewCached(convertView, R.id.tv_parent);
		tvParent.setText(city.areaname);

		if (selectedPosition == position) {// 如果是选中的选项，设置按钮为选择状态
			tvParent.setTextColor(mContext.getResources().getColor(R.color.black));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_view_chosebg_color));
		} else {
			tvParent.setTextColor(mContext.getResources().getColor(R.color.business_gray));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}

}
