/*
 * Two-level list adapter over a list of TemplateGroup. Each top-level entry is a group, its
 * child_group list supplies the children, and both levels are labelled with type_name. Group rows
 * show an arrow pointing right or down according to expansion, hidden when the group has no
 * children. Ids are plain positions, and child views are found through ViewFinder's cache on the
 * reused row.
 */
package com.renlavik.cloudattendance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.TemplateGroup;
import com.renlavik.cloudattendance.util.ViewFinder;

import java.util.List;

public class TemplateGroupAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;

	private List<TemplateGroup> templates;

	public TemplateGroupAdapter(Context context, List<TemplateGroup> templates) {
		this.templates = templates;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are themselves TemplateGroup objects taken from the parent's child_group list,
		// which is why getChildView casts to that type.
		return templates.get(groupPosition).child_group.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_template_child, null);
		TextView item_title = ViewFinder.findViewCached(convertView, R.id.tv_name);
		TemplateGroup group = (TemplateGroup) getChild(groupPosition, childPosition);
		item_title.setText(group.type_name);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group entry counts as having no children; for a non-null entry, child_group must
		// be non-null because its size is read directly.
		return templates.get(groupPosition) == null ? 0 : templates.get(groupPosition).child_group.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return templates.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups, so the list draws nothing and asks for no group or
		// child.
		return templates == null ? 0 : templates.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.item_template_root, null);

		ImageView iv_arrow = ViewFinder.findViewCached(convertView, R.id.iv_arraow);
		// The arrow is set on every bind because a recycled row may come from a group in a
		// different state: hidden at zero children, down when expanded, right when collapsed.
		if (getChildrenCount(groupPosition) == 0) {
			iv_arrow.setVisibility(View.GONE);
		} else {
			if (isExpanded) {
				iv_arrow.setVisibility(View.VISIBLE);
				iv_arrow.setImageResource(R.drawable.arrow_down);
			} else {
				iv_arrow.setVisibility(View.VISIBLE);
				iv_arrow.setImageResource(R.drawable.arrow_right);
			}
		}

		TemplateGroup group = (TemplateGroup) getGroup(groupPosition);
		TextView tv_content = ViewFinder.findViewCached(convertView, R.id.tv_content);
		tv_content.setText(group.type_name);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
