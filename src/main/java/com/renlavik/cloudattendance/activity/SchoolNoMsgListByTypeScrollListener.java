package com.renlavik.cloudattendance.activity;

/**
 * The same scrolling rule as the school-number message list, for the list by type.
 */
class SchoolNoMsgListByTypeScrollListener extends SchoolNoMessageListScrollListener {

	SchoolNoMsgListByTypeScrollListener(SchoolNoMsgListByTypeActivity activity) {
		super(activity.messageList);
	}
}
