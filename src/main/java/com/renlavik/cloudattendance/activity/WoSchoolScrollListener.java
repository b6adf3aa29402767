/*
 * Keeps the message list's transcript mode in step with the pull-to-refresh state and logs scroll
 * events.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.renlavik.cloudattendance.util.Logger;

class WoSchoolScrollListener implements OnScrollListener {
	final WoSchoolActivity activity;

	WoSchoolScrollListener(WoSchoolActivity activity) {
		this.activity=activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		Logger.logDebug("onScroll firstVisibleItem =" + firstVisibleItem + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount);
		// While refreshing, auto-scroll is disabled so the list stays put; otherwise ALWAYS_SCROLL
		// moves to the bottom whenever the adapter reports new data.
		if (this.activity.refreshListView.isRefreshing())
			this.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		else
			this.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logDebug("onScrollStateChanged scrollState =" + scrollState);
		// Only the fling and touch-scroll states enter this block; the idle state skips it.
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState==OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			int last = view.getLastVisiblePosition();
			int count = view.getCount();
		}
	}
}
