/*
 * Fills the grade list on the class selection screen from the server response and selects the
 * first grade.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;
import com.valrivel.register.adapter.GradeListAdapter;
import com.valrivel.register.entity.GradeInfo;

import java.util.List;

class GradeListListener implements Listener<List<GradeInfo>> {
	
	final SelectClassActivity activity;

	GradeListListener(SelectClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(List<GradeInfo> response) {
		activity.dismissLoading();
		// A null or empty response only hides the loading indicator; the previous adapter and
		// selection stay as they were.
		if (response != null && response.size() > 0) {
			activity.gradeAdapter = new GradeListAdapter(
					activity.getActivityContext(), response,
					activity.gradeList);
			activity.gradeList.setAdapter(activity.gradeAdapter);
			activity.selectGrade(0);
		}
	}

}
