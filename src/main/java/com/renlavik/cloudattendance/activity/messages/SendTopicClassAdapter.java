/*
 * List adapter for class choices in SendTopicActivity. Each row shows the class name and marks
 * whether the class is checked. Checked rows get white text on the bg_title color; other rows get
 * business_gray text on white.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.SSOClassInfo;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

class SendTopicClassAdapter extends BaseListAdapter<SSOClassInfo> {
	
	public SendTopicClassAdapter(SendTopicActivity activity, Context context, List<SSOClassInfo> dataList) {
		super(context, dataList);
		
		this.activity = activity;
	}

	final SendTopicActivity activity;
	
	@Override
	protected View bindView(int position, View View, ViewGroup parent) {
		
		// The parameter View is null only when the list has no row to recycle, so inflation
		// happens just for new rows. Both colour branches set text and background every time, so a
		// recycled row never keeps another row's colours.
		if (View == null) {
			View = this.mInflater.inflate(R.layout.item_send_range, null);
		}

		TextView tvClass = (TextView) ViewFinder.findViewCached(View, R.id.tv_class);
		if (((SSOClassInfo)getItem(position)).isChecked == true) {
			tvClass.setTextColor(0xFFFFFFFF);
			View.setBackgroundColor(this.mContext.getResources().getColor(R.color.bg_title));
		} else {
			tvClass.setTextColor(this.mContext.getResources().getColor(R.color.business_gray));
			View.setBackgroundColor(0xFFFFFFFF);
		}
		tvClass.setText(((SSOClassInfo)getItem(position)).className);

		return View;
	}
	
}
