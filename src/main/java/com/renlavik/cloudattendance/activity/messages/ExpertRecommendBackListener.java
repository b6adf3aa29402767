/*
 * Back button on the recommendation screen; a click finishes that activity.
 */
package com.renlavik.cloudattendance.activity.messages;

import android.view.View;

class ExpertRecommendBackListener implements View.OnClickListener {
	final ExpertRecommend activity;

	ExpertRecommendBackListener(ExpertRecommend activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
