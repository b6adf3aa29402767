package com.renlavik.cloudattendance.chat.event;

import android.os.Bundle;

/**
 * EventBus event: whether a request succeeded, the extras of the page to open, and a message to
 * show otherwise.
 */
public class EventMessage {

	public boolean success;

	public Bundle data;

	public String message;

	public EventMessage(boolean success, Bundle data, String message) {
		this.success = success;
		this.data = data;
		this.message = message;
	}
}
