package com.renlavik.cloudattendance.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * Dragging the list stops it jumping back to the newest message; the touch goes on to the list.
 */
class SchoolNoMsgListByTypeTouchListener implements View.OnTouchListener {
	final SchoolNoMsgListByTypeActivity activity;

	SchoolNoMsgListByTypeTouchListener(SchoolNoMsgListByTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
		return false;
	}
}
