package com.renlavik.cloudattendance.adapter.listener;

import android.view.View;

import com.renlavik.cloudattendance.util.Logger;

/**
 * Taps and long presses inside a notice row; the view carries the row's data in its tags. A screen
 * overrides the events its rows offer.
 */
public interface NoticeActionListener {

	default void onImageClick(View view) {
		Logger.logDebug("onImageClick not handled");
	}

	default void onAudioClick(View view) {
		Logger.logDebug("onAudioClick not handled");
	}

	default void onItemLongClick(View view) {
		Logger.logDebug("onItemLongClick not handled");
	}

	default void onDetailClick(View view) {
		Logger.logDebug("onDetailClick not handled");
	}
}
