package com.renlavik.cloudattendance.activity;

import android.os.AsyncTask;

/**
 * No page is left to load: ends the pull-up once the refresh callback has returned.
 */
class SchoolNoSearchEndTask extends AsyncTask<Void, Void, Void> {
	final SchoolNoSearchActivity activity;

	SchoolNoSearchEndTask(SchoolNoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// onRefreshComplete is ignored while the list is still starting its refresh.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.refreshList.onRefreshComplete();
	}
}
