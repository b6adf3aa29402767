/*
 * Rebuilds the list's pinned section view whenever the adapter's data changes or is invalidated,
 * so the pinned header reflects the current data.
 */
package com.renlavik.cloudattendance.util;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

	/** 封装的带有上滑效果的ListView */
	final PinnedSectionListView listView;

	PinnedSectionDataObserver(PinnedSectionListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		this.listView.recreatePinnedShadow();
	}

	@Override
	public void onInvalidated() {
		this.listView.recreatePinnedShadow();
	}
}
