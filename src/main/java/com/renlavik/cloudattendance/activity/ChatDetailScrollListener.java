/*
 * Scroll listener for the chat message list that keeps two pieces of ChatDetailActivity state in
 * step with scrolling. These are the list's transcript mode and the noMoreMessages flag that
 * ChatDetailGestureListener checks.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import com.renlavik.cloudattendance.util.Logger;

class ChatDetailScrollListener implements AbsListView.OnScrollListener {
	private int firstVisibleItem;

	ChatDetailScrollListener(ChatDetailActivity chatDetailActivity) {
		this.activity = chatDetailActivity;
	}

	// 有内容滚动就回调
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.logDebug("onScroll firstVisibleItem =" + firstVisibleItem
				+ " visibleItemCount=" + visibleItemCount + " totalItemCount="
				+ totalItemCount);

		// While messageListView reports it is refreshing, transcript mode is off, so added rows do
		// not force a jump to the bottom. Otherwise the list always scrolls to show new rows.
		if (activity.messageListView.isRefreshing()) {
			activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		} else {
			activity.messageList
					.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
		this.firstVisibleItem = firstVisibleItem;
	}

	// 滚动状态变化回调
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.logDebug("onScrollStateChanged scrollState =" + scrollState);

		// noMoreMessages becomes true only during a touch scroll or fling with the last row
		// visible. Going idle, the only other state, always clears it.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == SCROLL_STATE_FLING) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.noMoreMessages = true;
			}
		} else {
			activity.noMoreMessages = false;
		}
	}

	final ChatDetailActivity activity;
}
