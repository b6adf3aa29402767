/*
 * List adapter for GradeInfo items that shows each grade name. The row at selectedPosition gets
 * black text on the chosen background colour, and every other row gets grey text on a transparent
 * background. The highlight follows the position, so after the list changes the same index stays
 * highlighted for whichever grade now sits there.
 */
package com.valrivel.register.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.valrivel.register.entity.GradeInfo;
import com.renlavik.cloudattendance.R;

import java.util.List;

public class GradeListAdapter extends BaseListAdapter<GradeInfo> {
	/**
	 * A value of -1 highlights nothing, and setSelectedPosition does not redraw by itself.
	 */
	private int selectedPosition = -1;
	private ListView listView;

	public GradeListAdapter(Context context, List<GradeInfo> datas,
			ListView listView) {
		super(context, datas);
		this.listView = listView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_parent, null);
		}
		GradeInfo gradeInfo = (GradeInfo) getItem(position);

		TextView tvParent = ViewFinder.findViewCached(convertView, R.id.tv_parent);
		tvParent.setText(gradeInfo.gradeName);

		// Both branches set the colour and the background, so recycled rows carry no old
		// highlight.
		if (selectedPosition == position)
        {// 如果是选中的选项，设置按钮为选择状态
		    tvParent.setTextColor(mContext.getResources().getColor(R.color.black));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.list_view_chosebg_color));
        }
        else
        {
            tvParent.setTextColor(mContext.getResources().getColor(R.color.business_gray));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

		return convertView;
	}

}
