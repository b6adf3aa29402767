/*
 * Shows template texts as a numbered list. Each row has a confirm button whose click is forwarded
 * to the listener together with the button, which carries the template in its tag.
 */
package com.renlavik.cloudattendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrivel.common.adapter.BaseListAdapter;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

public class TemplateAdapter extends BaseListAdapter<TemplateContent> {
	TemplateActionListener listener;

	public TemplateAdapter(Context context, List<TemplateContent> list,
			TemplateActionListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = this.mInflater.inflate(R.layout.item_template_content, null);
		}

		TemplateContent entity = (TemplateContent) getItem(position);

		TextView tvContent = (TextView) ViewFinder.findViewCached(view, R.id.tv_content);

		// Numbering is one-based: position 0 shows as "1、" followed by the text.
		tvContent.setText((position+ 1) + "、" + entity.content);

		Button btnConfirm = (Button) ViewFinder.findViewCached(view, R.id.btn_confrim);
		// The row also carries the template, keyed by the button's id, so a handler holding only
		// the row view can find it.
		view.setTag(R.id.btn_confrim, entity);
		btnConfirm.setTag(entity);
		// A fresh click listener is created on each bind.
		btnConfirm.setOnClickListener(new TemplateClickListener(this));

		return view;
	}

}
