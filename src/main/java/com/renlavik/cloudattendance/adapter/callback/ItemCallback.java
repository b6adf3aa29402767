package com.renlavik.cloudattendance.adapter.callback;

import com.renlavik.cloudattendance.util.Logger;

/**
 * Row events the list adapters report; a screen overrides the ones its adapter sends.
 */
public abstract class ItemCallback<T> {

	public void onItemClick(T item) {
		Logger.logDebug("onItemClick not handled: " + item);
	}

	public void onItemLongClick(T item) {
		Logger.logDebug("onItemLongClick not handled: " + item);
	}

	public void onFeedbackClick(T item) {
		Logger.logDebug("onFeedbackClick not handled: " + item);
	}

	public void onRecommendClick(T item) {
		Logger.logDebug("onRecommendClick not handled: " + item);
	}

	public void onRecommendLongClick(T item) {
		Logger.logDebug("onRecommendLongClick not handled: " + item);
	}
}
