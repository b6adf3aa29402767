package com.renlavik.cloudattendance.widget.page;

/**
 * Footer states of FriendRefreshView, each with the text the footer shows.
 */
public enum FootState {
	Normal("上拉加载更多"), Loading("正在加载..."), TheEnd("没有更多了");

	final String text;

	FootState(String text) {
		this.text = text;
	}
}
