/*
 * Turns the publish server's school list JSON into SnSchool objects and sends follow or unfollow
 * requests for the current user. One eagerly built shared instance serves both.
 */
package com.renlavik.cloudattendance.chat;

import android.content.Context;

import com.valrivel.net.HttpHelper;
import com.valrivel.net.HttpResult;
import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;
import com.renlavik.cloudattendance.entity.SnSchool;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * School numbers on the publish server: reads the followed-school list and follows or unfollows a
 * school.
 */
public class SchoolParser {

	private static SchoolParser instance = new SchoolParser();

	public static SchoolParser getInstance() {
		return instance;
	}

	public List<SnSchool> parse(JSONArray array) throws JSONException {
		List<SnSchool> schools = new ArrayList<SnSchool>();
		// A new formatter is made on each call, so calls never share its parse state; createTime
		// must match this pattern exactly.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The array's order is kept. An element that is not an object makes getJSONObject throw,
		// and the whole list is lost.
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			SnSchool school = new SnSchool();
			// optInt and optString give 0 and an empty string for missing keys, so absent fields
			// do not fail the parse.
			school.setId(object.optInt("id"));
			school.setSchoolId(object.optString("schoolId"));
			school.setSchoolName(object.optString("schoolName"));
			school.setSchoolDes(object.optString("schoolDes"));
			school.setSchoolPic(object.optString("schoolPic"));
			school.setSchoolLogo(object.optString("schoolLogo"));
			school.setIsRecommend(object.optInt("isRecommend"));
			school.setIsAttention(object.optInt("isAttention"));
			school.setIsLastPage(object.optInt("isLastPage"));
			// An empty or malformed createTime is logged and left unset; the school is still
			// added.
			try {
				school.setCreateTime(format.parse(object.optString("createTime")));
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			schools.add(school);
		}
		return schools;
	}

	/**
	 * Gives the same result as parse.
	 */
	public List<SnSchool> parseSchools(JSONArray array) throws JSONException {
		return parse(array);
	}

	/**
	 * action 1 follows the school, 0 unfollows it; a success reply is {"message": text}.
	 */
	public HttpResult requestAttention(Context context, String schoolId, Integer action) throws Exception {
		Map<String, String> postValues = new HashMap<String, String>();
		// The user id is encrypted through AppConfig before it is posted; schoolId goes as given.
		postValues.put("userId", AppConfig.getInstance().encrypt(UserProviderHelper.getCurrentUser(context).getUserId()));
		postValues.put("schoolId", schoolId);
		// String.valueOf turns action 1 into "1" and 0 into "0".
		postValues.put("isAttention", String.valueOf(action));
		String url = ApiRequestHelper.getPublishUrl(context, R.string.url_schoolno_setAttentionSchoolNo);
		return HttpHelper.create().request(context, url, postValues, 20000);
	}
}
