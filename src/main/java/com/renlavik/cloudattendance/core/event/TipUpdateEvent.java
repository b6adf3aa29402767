package com.renlavik.cloudattendance.core.event;

/**
 * EventBus event: show or hide the tip on the contacts tab.
 */
public class TipUpdateEvent {

	public boolean visible;

	public TipUpdateEvent(boolean visible) {
		this.visible = visible;
	}
}
