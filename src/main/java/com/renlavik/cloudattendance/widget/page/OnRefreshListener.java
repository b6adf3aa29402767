package com.renlavik.cloudattendance.widget.page;

/**
 * Callbacks of FriendRefreshView: a pull at the top reloads, reaching the end loads more.
 */
public interface OnRefreshListener {

	void onRefresh();

	void onLoadMore();
}
