/*
 * Loads a page of older chat messages off the main thread and hands it to the activity. In the
 * background it marks the chat read and then queries messages for the session and anchor. The
 * query receives the number of messages already loaded and 10. onPostExecute passes the page to
 * appendHistory.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;

import java.util.Collections;

public class LoadHistoryTask extends FixedAsyncTask {

	public LoadHistoryTask(ChatDetailActivity activity,
			String sessionId, String anchorId) {
		this.activity = activity;
		this.sessionId = sessionId;
		this.anchorId = anchorId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadMessages();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showMessages((Group<Message>) result);
	}

	protected Group<Message> loadMessages(String... params) {
		activity.markChatRead();
		Group<Message> group = null;
		try {
			group = activity.messageDao.queryMessageList(
					this.activity, sessionId, anchorId, this.activity.messages
							.size(), 10);
			// The page is reversed in place before it is returned. If the query throws, the null
			// group still reaches appendHistory.
			Collections.reverse(group);
			return group;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return group;
	}

	protected void showMessages(Group<Message> params) {
		this.activity.appendHistory(params);
	}

	final ChatDetailActivity activity;
	private String sessionId;
	private String anchorId;
}
