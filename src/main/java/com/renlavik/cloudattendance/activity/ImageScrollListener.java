package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

/**
 * Scroll events of the group list, passed on by PauseOnScrollListener. While a pull-to-refresh
 * runs the list stops jumping to its end; otherwise it keeps its newest rows in view.
 */
class ImageScrollListener implements OnScrollListener {
	final FriendsWoDeQunZuActivity activity;

	ImageScrollListener(FriendsWoDeQunZuActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.pullToRefreshList.isRefreshing())
			this.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		else
			this.activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 开始拖动列表时收起键盘
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			KeyboardUtil.hideKeyboard(activity.getContext(), view);
		}
	}
}
