/*
 * Finishes the ShowAllInputInfoActivity it was built with when the view is clicked.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {

	final ShowAllInputInfoActivity activity;

	FinishClickListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
