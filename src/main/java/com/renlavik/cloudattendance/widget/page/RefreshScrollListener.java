package com.renlavik.cloudattendance.widget.page;

import android.widget.AbsListView;

/**
 * Passes scroll events on to the view's own listener and asks for the next page once the last
 * row shows.
 */
class RefreshScrollListener implements AbsListView.OnScrollListener {
	final FriendRefreshView view;

	RefreshScrollListener(FriendRefreshView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (view.contentScrollListener != null) {
			view.contentScrollListener.onScrollStateChanged(listView, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && !view.refreshing && view.footState == FootState.Normal
				&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
			view.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.contentScrollListener != null) {
			view.contentScrollListener.onScroll(listView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
