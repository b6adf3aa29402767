/*
 * Base list adapter for a sectioned list in which each item reports its own row type, 0 or 1, and
 * rows of type 1 are pinned section headers. Subclasses supply getView, and setData refills the
 * held list and tells the view to redraw.
 */
package com.valrivel.common.widget.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T extends SectionItem> extends BaseAdapter implements SectionListView.PinnedSectionListAdapter {

	protected LayoutInflater mInflater;
	protected Context mctx;
	private List<T> sectionData;

	public SectionAdapter(Context _context, List<T> sectionData) {
		mctx = _context;
		this.sectionData = sectionData;
		mInflater = LayoutInflater.from(mctx);
	}

	@Override
	public int getCount() {
		// Returns 0 when no list is held, so the list view never asks getItem for a position in
		// that case.
		return sectionData != null ? sectionData.size() : 0;
	}

	@Override
	public Object getItem(int _index) {
		return sectionData.get(_index);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		return ((SectionItem) getItem(position)).getType();
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getType may return; BaseAdapter requires every getItemViewType
		// result to lie between 0 and getViewTypeCount() minus one.
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	public void setData(List<T> data) {
		if (sectionData != null) {
			sectionData.clear();
		} else {
			sectionData = new ArrayList<T>();
		}
		sectionData.addAll(data);
		notifyDataSetChanged();
	}

}
