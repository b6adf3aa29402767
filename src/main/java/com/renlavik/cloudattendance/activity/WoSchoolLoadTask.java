/*
 * Loads the school's message list in the background and hands it to the activity. The school id
 * comes from the current user and the query uses the activity's message type and nextOffset; the
 * list is stored in activity.messageList and returned, then onPostExecute shows it with the
 * refresh flag and sends the chat tab notification.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.MainTabNotifier;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.List;

public class WoSchoolLoadTask extends FixedAsyncTask {
	final WoSchoolActivity activity;
	
	/**
	 * Passed to showMessages so it can tell a refresh from a normal load.
	 */
	boolean refresh = false;
	
	public WoSchoolLoadTask(WoSchoolActivity activity, boolean rf) {
		this.activity=activity;
		this.refresh = rf;
	}
	
	/**
	 * 加载消息列表
	 * 
	 */
	protected List<SnSendmessagelog> loadSchoolMessages(String... schooId) {
		String schoolId = UserProviderHelper.getCurrentUser(this.activity).getSchool_id();
		Logger.logInfo("schooId: " + schoolId + "| type: " + this.activity.messageType);
		this.activity.messageList = this.activity.messageStore.queryMessages(this.activity.context, schoolId, this.activity.messageType, 0, this.activity.nextOffset);
		return this.activity.messageList;
	}
	
	/**
	 * 加载完成后添加消息列表到界面
	 * 
	 * @param result
	 */
	protected void onMessagesLoaded(List<SnSendmessagelog> result) {
		this.activity.showMessages(result, this.refresh);
		MainTabNotifier.getInstance().sendChatTabNotification(this.activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadSchoolMessages((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onMessagesLoaded((List<SnSendmessagelog>)result);
	}
}
