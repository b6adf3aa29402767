/*
 * Retries registration by calling the activity's submitRegistration again each time the view is
 * clicked.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RetryClickListener implements OnClickListener {

	final ShowAllInputInfoActivity activity;

	RetryClickListener(ShowAllInputInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegistration();
	}

}
