/*
 * Stores one stage's school list and then requests the next stage's list, so the schools for the
 * stages are loaded one request at a time.
 */
package com.valrivel.register.activity;

import com.android.volley.Response.Listener;
import com.valrivel.register.entity.School;
import com.valrivel.register.entity.StuStage;

import java.util.List;

class SchoolListListener implements Listener<List<School>> {
	
	final SelectSchoolActivity activity;
	private final StuStage stage;
	private final int position;

	SchoolListListener(SelectSchoolActivity activity, StuStage stage, int position) {
		this.activity = activity;
		this.stage = stage;
		this.position = position;
	}

	@Override
	public void onResponse(List<School> response) {
		// Once the activity's pager adapter is null, the response is dropped and no further
		// request is made.
		if (activity.pagerAdapter == null) {
			return;
		}
		activity.schoolsByStage.put(stage, response);
		// go on with the next stage, wrapping around to the first
		int pos = (position + 1) % activity.stages.size();
		// With three stages, a response for position 2 leads to loading position (2 + 1) % 3 = 0.
		activity.loadSchools(pos, activity.stages.get(pos));
	}

}
