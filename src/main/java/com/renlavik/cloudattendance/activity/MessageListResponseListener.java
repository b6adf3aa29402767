/*
 * Volley success callback that sorts the read-status list into members who have not read and
 * members who have not signed. It hands the full list to the activity and marks the notice read
 * locally when no one is left unread.
 */
package com.renlavik.cloudattendance.activity;

import com.android.volley.Response;
import com.renlavik.cloudattendance.database.SystemRecommendDao2;
import com.renlavik.cloudattendance.entity.MessageStaticBean;

import java.util.List;

class MessageListResponseListener implements Response.Listener<List<MessageStaticBean>> {
	final NoticeDetailXiActivity activity;
	MessageListResponseListener(NoticeDetailXiActivity activity){
			this.activity = activity;
	}

	public void onMessagesLoaded(List<MessageStaticBean> result) {

		// Clearing first keeps a repeated response from adding the same beans twice.
		if (activity.readList != null) {
			activity.readList.clear();
		}
		if (activity.signedList != null) {
			activity.signedList.clear();
		}
		for (MessageStaticBean bean : result) {
			if (!bean.isIs_read()) {
				activity.readList.add(bean);
			}
			if (!bean.isIs_signed()) {
				activity.signedList.add(bean);
			}
		}
		activity.showReadStatus(result);
		// An empty unread list, which includes an empty response, marks all of this notice's
		// messages read.
		if (activity.readList.size() == 0) {
			new SystemRecommendDao2().markAllRead(activity.getContext(), activity.notice.getMessage_id());
		}
	
	}

	@Override
	public void onResponse(List<MessageStaticBean> response) {
		onMessagesLoaded(response);
	}

}
