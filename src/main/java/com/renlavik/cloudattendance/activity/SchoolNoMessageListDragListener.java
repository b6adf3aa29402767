package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Touch listener in effect on the message list: a touch closes the action menu, and dragging the
 * list stops it jumping back to the newest message.
 */
class SchoolNoMessageListDragListener implements View.OnTouchListener {
	final SchoolNoMessageListActivity activity;

	SchoolNoMessageListDragListener(SchoolNoMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.actionMenu != null) {
			activity.actionMenu.dismiss();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
		return false;
	}
}
