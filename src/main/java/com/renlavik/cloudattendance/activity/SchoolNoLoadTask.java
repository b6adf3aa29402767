/*
 * Reads the stored schools from the local snschool table in the background and hands them to the
 * list activity in onPostExecute. SchoolNoFetchTask and the delete confirmation both start it to
 * refresh the list from local data.
 */
package com.renlavik.cloudattendance.activity;

import com.j256.ormlite.stmt.QueryBuilder;
import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.entity.SnSchool;

import java.util.List;

public class SchoolNoLoadTask extends FixedAsyncTask {
	final SchoolNoAttentionListActivity activity;

	public SchoolNoLoadTask(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	protected List<SnSchool> queryLocalSchools(String... params) {
		List<SnSchool> list = null;
		try {
			QueryBuilder builder = AppDbo.getInstance(activity)
					.queryBuilder(SnSchool.class);
			list =  AppDbo.getInstance(activity).queryList(SnSchool.class,
					builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On a query failure this is null, and updateList receives that null unchanged.
		return list;
	}

	protected void showSchoolList(List<SnSchool> result) {
		activity.updateList(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryLocalSchools((String[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		showSchoolList((List<SnSchool>) result);
	}
}
