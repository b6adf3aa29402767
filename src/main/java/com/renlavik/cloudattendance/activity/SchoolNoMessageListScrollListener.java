package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * While a pull-to-refresh loads older messages the list stays where it is; otherwise it keeps the
 * newest message in view.
 */
class SchoolNoMessageListScrollListener implements OnScrollListener {
	final PullToRefreshListView messageList;

	SchoolNoMessageListScrollListener(SchoolNoMessageListActivity activity) {
		this(activity.messageList);
	}

	SchoolNoMessageListScrollListener(PullToRefreshListView messageList) {
		this.messageList = messageList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (messageList.isRefreshing())
			messageList.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		else
			messageList.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolling by hand stops the jump to the newest row until the next data change.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			messageList.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}
}
