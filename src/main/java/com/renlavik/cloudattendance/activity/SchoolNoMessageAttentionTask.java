/*
 * Sends the follow or unfollow request for the shown school off the main thread, between a
 * progress dialog opened in onPreExecute and closed in onPostExecute. onPostExecute turns the
 * HttpResult into a toast. A null result shows a generic error, success shows the reply's message
 * field, and any other result shows the raw message.
 */
package com.renlavik.cloudattendance.activity;

import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.valrivel.net.HttpResult;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.util.DialogHelper;

import org.json.JSONObject;

/**
 * Follow (1) or unfollow (0) request sent from the message list's menu. After an unfollow the
 * school's messages are deleted and the list closes.
 */
class SchoolNoMessageAttentionTask extends FixedAsyncTask {
	final SchoolNoMessageListActivity activity;
	/**
	 * Only 0 takes the delete-and-close branch; any other value just updates the school's flag.
	 */
	private Integer action;

	SchoolNoMessageAttentionTask(SchoolNoMessageListActivity activity, Integer action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpResult result = null;
		try {
			result = SchoolParser.getInstance().requestAttention(activity,
					activity.school.getSchoolId(), action);
		} catch (Exception e) {
			// An exception leaves result null, which onPostExecute reports with the unknown-error
			// toast.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object object) {
		try {
			// Dismissing first closes the dialog even if the parsing below throws, since the catch
			// only logs.
			DialogHelper.getInstance().dismissProgress();
			HttpResult result = (HttpResult) object;
			if (result == null) {
				Toast.makeText(activity, R.string.unknow_error, Toast.LENGTH_SHORT).show();
			} else if (result.isSuccess()) {
				// On success the reply body is itself JSON, and its "message" field is the text
				// the user sees.
				JSONObject json = new JSONObject(result.getMessage());
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
				activity.school.setIsAttention(action);
				if (action == 0) {
					new SendMessageLogDao().deleteBySchool(activity, activity.school.getSchoolId());
					activity.finish();
				}
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.getInstance().showProgress(activity,
				activity.getResources().getString(R.string.loadingtip));
	}
}
