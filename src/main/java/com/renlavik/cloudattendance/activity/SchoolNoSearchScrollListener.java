/*
 * Keeps the result list in place while a pull-to-refresh is loading, lets it follow new rows
 * otherwise, and hides the search box's keyboard once the user starts dragging the list.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ListView;

import com.renlavik.cloudattendance.R;

/**
 * While the next page loads the list stays where it is; otherwise it follows new rows.
 */
class SchoolNoSearchScrollListener implements OnScrollListener {
	final SchoolNoSearchActivity activity;

	SchoolNoSearchScrollListener(SchoolNoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll, so the mode tracks the refresh state as it changes: DISABLED keeps
		// added rows from moving the view, and ALWAYS_SCROLL jumps to the end on each data change.
		if (activity.refreshList.isRefreshing())
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		else
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			activity.hideKeyboard((EditText) activity.findViewById(R.id.editTextSearch));
		}
	}
}
