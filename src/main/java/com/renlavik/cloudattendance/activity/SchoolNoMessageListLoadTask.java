/*
 * Loads on a background thread the newest pageSize messages of the activity's school, puts them
 * oldest first, marks that school's messages read, stores the list on the activity and hands it to
 * showMessages on the UI thread. The firstLoad flag is only passed through to showMessages.
 */
package com.renlavik.cloudattendance.activity;

import com.j256.ormlite.stmt.QueryBuilder;
import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;

import java.util.Collections;
import java.util.List;

/**
 * 加载学校号的消息：最新的 pageSize 条，按时间先后显示，并标记为已读
 */
class SchoolNoMessageListLoadTask extends FixedAsyncTask {
	final SchoolNoMessageListActivity activity;

	boolean firstLoad = false;

	SchoolNoMessageListLoadTask(SchoolNoMessageListActivity activity, boolean firstLoad) {
		this.activity = activity;
		this.firstLoad = firstLoad;
	}

	@SuppressWarnings("unchecked")
	protected List<SnSendmessagelog> loadMessages() {
		List<SnSendmessagelog> list = null;
		try {
			String schoolId = activity.school.getSchoolId();
			QueryBuilder qb = AppDbo.getInstance(activity).queryBuilder(SnSendmessagelog.class);
			qb.where().eq("schoolId", schoolId);
			// Sorting by createTime descending with a limit of pageSize keeps only the newest
			// rows, e.g. the latest 20 when pageSize is 20.
			qb.orderBy("createTime", false);
			qb.limit(Long.valueOf(activity.pageSize));
			list = AppDbo.getInstance(activity).queryList(SnSendmessagelog.class, qb);
			// Newest rows are fetched first, then shown oldest first.
			Collections.reverse(list);
			new SendMessageLogDao().markSchoolRead(activity, schoolId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.messages = list;
		return list;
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
