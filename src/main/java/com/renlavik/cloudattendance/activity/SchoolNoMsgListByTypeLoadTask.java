/*
 * Loads in the background the recent messages of one type and subtype for the current user's
 * school. It keeps them on the activity and passes them to showMessages on the UI thread together
 * with the firstLoad flag.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

/**
 * 加载本校某一类学校号消息(最新的 pageSize 条)
 */
class SchoolNoMsgListByTypeLoadTask extends FixedAsyncTask {
	final SchoolNoMsgListByTypeActivity activity;

	boolean firstLoad = false;

	SchoolNoMsgListByTypeLoadTask(SchoolNoMsgListByTypeActivity activity, boolean firstLoad) {
		this.activity = activity;
		this.firstLoad = firstLoad;
	}

	protected List<SnSendmessagelog> loadMessages() {
		// The school comes from the signed-in user rather than from a school held by the activity;
		// type, subtype and page size come from the activity.
		String schoolId = UserProviderHelper.getCurrentUser(activity).getSchool_id();
		activity.messages = activity.messageDao.queryRecent(activity, schoolId, activity.messageType,
				activity.subType, activity.pageSize);
		return activity.messages;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMessages();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		activity.showMessages((List<SnSendmessagelog>) result, firstLoad);
	}
}
