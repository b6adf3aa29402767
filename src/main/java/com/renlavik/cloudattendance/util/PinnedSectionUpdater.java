/*
 * Runnable that calls the list's recreatePinnedShadow each time it runs.
 */
package com.renlavik.cloudattendance.util;

class PinnedSectionUpdater implements Runnable {

	/** 封装的带有上滑效果的ListView */
	final PinnedSectionListView listView;

	PinnedSectionUpdater(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		this.listView.recreatePinnedShadow();
	}

}
