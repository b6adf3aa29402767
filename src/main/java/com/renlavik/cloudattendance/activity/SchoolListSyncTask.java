/*
 * Syncs the schools that the current user follows. The background step posts the encrypted user id
 * to the school-number endpoint, and the UI step parses the JSON array reply and replaces every
 * row of the snschool table with it. Failures in either step are printed and dropped.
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
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class SchoolListSyncTask extends FixedAsyncTask<String,Integer,HttpResult> {
	final MainActivity activity;

	public SchoolListSyncTask(MainActivity activity){
		this.activity = activity;
	}

	protected HttpResult fetchSchoolNos(String... params) {
		HttpResult result = null;
		try{
			Map<String,String> postValues = new HashMap<String,String>();
			// The user id is sent only in the form encrypted by AppConfig; the task's own params
			// are never read.
			String cryptedUserId = AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(activity).getUserId());
			postValues.put("userId", cryptedUserId);
			ApiRequestHelper apiHelper = new ApiRequestHelper();
			String url = apiHelper.getPublishUrl(activity,R.string.url_schoolno_getAllAttentionSchoolNo);
			result = HttpHelper.create().request(activity, url, postValues,20000);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	protected void saveSchools(HttpResult result){
		try{
			// Only code 1 counts as success, and its message text must be a JSON array of schools.
			// A null result throws inside this try and is swallowed.
			if(result.getCode() == 1){
				List<SnSchool> schoolList = new ArrayList<SnSchool>();
				JSONArray array = new JSONArray(result.getMessage());
				schoolList = SchoolParser.getInstance().parse(array);
				// The table is emptied before the insert, so the new list replaces the stored
				// schools instead of merging with them.
				AppDbo.getInstance(activity).sqlExecSQL("delete from snschool");
				AppDbo.getInstance(activity).insert(SnSchool.class, schoolList);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return fetchSchoolNos(params);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		saveSchools(result);
	}

	/**
	 * Adds nothing beyond the parent's pre-execute step.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
