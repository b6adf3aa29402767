/*
 * Scrolls the host adapter's scroll view fully down each time it runs.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;

class ScrollDownTask implements Runnable {
	final NoticeAttachAdapter host;
	ScrollDownTask(NoticeAttachAdapter host) {this.host = host; }
	@Override
	public void run() {
		host.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
