/*
 * Fetches one page of school-number search results in the background and merges it into the
 * activity's result list on the UI thread. The activity's pageNo is sent with the request, then
 * advanced, or set to -1 once the last page arrives. A new search shows a progress dialog first
 * and clears earlier results before adding. The adapter then gets the whole list, and a no-result
 * tip appears when that list is empty.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;
import android.widget.Toast;

import com.valrivel.common.async.FixedAsyncTask;
import com.valrivel.net.HttpHelper;
import com.valrivel.net.HttpResult;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.chat.SchoolParser;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DialogHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索学校号，按页追加到结果列表；最后一页后 pageNo 置为 -1
 */
class SchoolNoSearchLoadTask extends FixedAsyncTask {
	final SchoolNoSearchActivity activity;
	private final String keyword;
	private final boolean newSearch;

	SchoolNoSearchLoadTask(SchoolNoSearchActivity activity, String keyword, boolean newSearch) {
		this.activity = activity;
		this.keyword = keyword;
		this.newSearch = newSearch;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (newSearch) {
			DialogHelper.getInstance().showProgress(activity, activity.getResources().getString(R.string.loadingtip));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpResult result = null;
		try {
			Map<String, String> map = new HashMap<String, String>();
			// The user id is sent encrypted; the keyword is sent as given.
			map.put("userId", AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(activity).getUserId()));
			map.put("keyword", keyword);
			map.put("pageNo", String.valueOf(activity.pageNo));
			// type is only sent when the activity has a search type set.
			if (activity.searchType != null) {
				map.put("type", activity.searchType);
			}
			String url = new ApiRequestHelper().getPublishUrl(activity, R.string.url_schoolno_searchSchoolNo);
			result = HttpHelper.create().request(activity, url, map, 20000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object object) {
		try {
			// The progress dialog and the pull-to-refresh indicator close before any check, so an
			// error or empty reply does not leave them open.
			DialogHelper.getInstance().dismissProgress();
			activity.refreshList.onRefreshComplete();
			HttpResult result = (HttpResult) object;
			if (result == null) {
				Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// A code other than 1 is an error from the server, and its message text is shown as
			// is.
			if (result.getCode() != 1) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			// On success the message field holds a JSON array of schools.
			List<SnSchool> list = (List<SnSchool>) SchoolParser.getInstance().parse(new JSONArray(result.getMessage()));
			if (newSearch) {
				activity.results.clear();
			}
			activity.results.addAll(list);
			// The last row of the last page carries isLastPage 1.
			if (list.isEmpty() || Integer.valueOf(1).equals(list.get(list.size() - 1).getIsLastPage())) {
				activity.pageNo = -1;
			} else {
				activity.pageNo++;
			}
			activity.searchAdapter.setSchools(activity.results);
			activity.searchAdapter.notifyDataSetChanged();
			// The tip is only made visible here; this method never hides it again.
			if (activity.results.isEmpty()) {
				activity.tipView.setVisibility(View.VISIBLE);
				activity.tipView.setText("没有找到相关的学校号");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
