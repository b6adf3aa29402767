package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * While a pull-to-refresh loads older messages the list stays where it is; otherwise it keeps the
 * newest message in view.
 */
class SchoolNoMsgListByTypeScrollListener implements OnScrollListener {
	final SchoolNoMsgListByTypeActivity activity;

	SchoolNoMsgListByTypeScrollListener(SchoolNoMsgListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.messageList.isRefreshing())
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		else
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolling by hand stops the jump to the newest row until the next data change.
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}
}
