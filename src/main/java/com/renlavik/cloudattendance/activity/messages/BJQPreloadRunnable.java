/*
 * Runnable that starts a pull-to-refresh on the activity's refresh view when it runs.
 */
package com.renlavik.cloudattendance.activity.messages;

// 缓存的主题显示后，开始刷新取最新的主题。
class BJQPreloadRunnable implements Runnable {
	final BJQActivity activity;

	BJQPreloadRunnable(BJQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.refreshView.startRefresh();
	}
}
