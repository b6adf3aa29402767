package com.renlavik.cloudattendance.chat.event;

import com.renlavik.cloudattendance.entity.FriendsZhuLiuItem;

/**
 * EventBus event: the contact row to open.
 */
public class FriendsEvent {

	public FriendsZhuLiuItem data;

	public FriendsEvent(FriendsZhuLiuItem data) {
		this.data = data;
	}
}
