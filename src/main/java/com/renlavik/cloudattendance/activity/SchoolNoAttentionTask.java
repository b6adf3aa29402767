/*
 * Background task that follows or unfollows a school account. onPreExecute shows a progress
 * dialog. doInBackground calls SchoolParser.requestAttention with the school id and the action
 * code, and onPostExecute dismisses the dialog and reports the outcome. Action 1 opens the
 * school's message list with the school marked as followed; any other action deletes the school's
 * message log and closes the detail screen.
 */
package com.renlavik.cloudattendance.activity;

import android.content.Intent;
import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.valrivel.net.HttpResult;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.database.SendMessageLogDao;
import com.renlavik.cloudattendance.util.DialogHelper;

import org.json.JSONObject;

class SchoolNoAttentionTask extends FixedAsyncTask {
	final SchoolNoDetailActivity activity;
	/**
	 * 1 takes the follow branch; every other value, 0 in the callers shown, takes the unfollow
	 * branch.
	 */
	private Integer action;

	public SchoolNoAttentionTask(SchoolNoDetailActivity activity, Integer action) {
		this.activity = activity;
		this.action = action;
	}

	protected HttpResult requestAttentionChange(String... params) {
		HttpResult result = null;
		try {
			// Any exception leaves result null; the handler then dismisses the progress dialog and
			// shows an error toast.
			result = SchoolParser.getInstance().requestAttention(activity,
					activity.school.getSchoolId(), action);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleAttentionResponse(HttpResult result) {
		try {
			DialogHelper.getInstance().dismissProgress();

			if (result == null) {
				Toast.makeText(activity, R.string.unknow_error, Toast.LENGTH_SHORT).show();
			} else if (result.isSuccess()) {
				// A successful result carries a JSON body whose message field becomes the toast
				// text in both branches.
				JSONObject json = new JSONObject(result.getMessage());
				// action is an Integer, so == 1 unboxes it; a null action would throw here and be
				// caught below.
				if (action == 1) {
					if (result.isSuccess()) {
						Toast.makeText(activity, json.getString("message"),Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(activity,SchoolNoMessageListActivity.class);
						// The school is marked as followed before it is put in the intent, so the
						// message list receives the new state.
						activity.school.setIsAttention(1);
						intent.putExtra("snschool", activity.school);
						activity.startActivity(intent);
						activity.finish();
					} else {
						Toast.makeText(activity, json.getString("message"),Toast.LENGTH_SHORT).show();
					}
				} else {
					if (result.isSuccess()) {
						Toast.makeText(activity,json.getString("message"),Toast.LENGTH_SHORT).show();
						SendMessageLogDao logDao = new SendMessageLogDao();
						logDao.deleteBySchool(activity,activity.school.getSchoolId());

						activity.finish();
					} else {
						Toast.makeText(activity,json.getString("message"),Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				// On failure the raw message text is shown without JSON parsing.
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// JSON or UI errors are only logged; the progress dialog was already dismissed at the
			// top of the try.
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The String[] given to execute arrives as the Object varargs array, so this cast holds
		// for the callers shown; the params are not used further.
		return requestAttentionChange((String[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		handleAttentionResponse((HttpResult) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message = activity.getResources().getString(
				R.string.loadingtip);
		DialogHelper.getInstance().showProgress(activity, message);
	}
}
