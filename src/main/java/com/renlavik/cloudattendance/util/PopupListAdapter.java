/*
 * Adapter behind the full-screen ListPopup list. Each row shows its item's toString() in the text1
 * TextView of popup_listview_item.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.util.ViewFinder;
import com.renlavik.cloudattendance.R;

import java.util.List;

class PopupListAdapter extends BaseListAdapter {

	/** 封装的PopupWindow */
	final ListPopup owner;

	public PopupListAdapter(ListPopup popupWindow, Context context, List list) {
		super(context, list);
		this.owner = popupWindow;
	}

	@Override
	protected View bindView(int position, View v, ViewGroup parent) {

		// Recycled rows are reused as they are and only new rows are inflated, while the text is
		// set again for every position.
		if (v == null) {
			v = mInflater.inflate(R.layout.popup_listview_item, null);
		}

		TextView textView = (TextView) ViewFinder.findViewCached(v, android.R.id.text1);
		textView.setText(getItem(position).toString());
		return v;
	}

}
