/*
 * Background refresh of the followed-schools list. doInBackground sends the encrypted user id to
 * the attention-list endpoint. onPostExecute ends the pull-to-refresh, parses the returned JSON
 * array into schools, shows them and replaces the local snschool table with them. A null result or
 * a non-1 code falls back to SchoolNoLoadTask, which shows the locally stored list instead.
 */
package com.renlavik.cloudattendance.activity;

import com.valrivel.common.async.FixedAsyncTask;
import com.valrivel.net.HttpHelper;
import com.valrivel.net.HttpResult;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class SchoolNoFetchTask extends FixedAsyncTask {
	final SchoolNoAttentionListActivity activity;

	public SchoolNoFetchTask(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	protected HttpResult requestSchools(String... params) {
		HttpResult result = null;
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", AppConfig.getInstance().encrypt(
					UserProviderHelper.getCurrentUser(activity).getUserId()));

			String url = new ApiRequestHelper().getPublishUrl(activity,
					R.string.url_schoolno_getAllAttentionSchoolNo);

			HttpHelper helper = HttpHelper.create();
			// Fixed timeout value passed straight to HttpHelper.request as its last argument.
			int connect_time_out = 20000;

			// Any exception, including a null current user, leaves result null, which later
			// triggers the local fallback.
			result = helper.request(activity, url, map, connect_time_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void handleSchoolResponse(HttpResult result) {
		try {
			DialogHelper.getInstance().dismissProgress();
			activity.refreshList.onRefreshComplete();
			
			// Only code 1 counts as success; any other code or a null result loads the cached list
			// instead.
			if (result != null && result.getCode() == 1) {
				List<SnSchool> list = new ArrayList<SnSchool>();

				// The message must be a JSON array; a parse failure is caught below, and then
				// neither the list nor the table changes and no fallback runs.
				JSONArray array = new JSONArray(result.getMessage());
				list = (List<SnSchool>) SchoolParser.getInstance()
						.parseSchools(array);
				// The list is shown before the table is rewritten, so a failing database write
				// still leaves the fresh data on screen.
				activity.updateList(list);
				// Every row is deleted before the insert, so the table holds only the server list;
				// if the insert then throws, the table is left empty.
				AppDbo.getInstance(activity).sqlExecSQL("delete from snschool");
				AppDbo.getInstance(activity).insert(SnSchool.class, list);
			} else {
				new SchoolNoLoadTask(activity).execute(new String[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestSchools((String[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		handleSchoolResponse((HttpResult) result);
	}

	@Override
	protected void onPreExecute() {
		// No progress dialog is shown here, although handleSchoolResponse still calls
		// dismissProgress.
		super.onPreExecute();
	}
}
