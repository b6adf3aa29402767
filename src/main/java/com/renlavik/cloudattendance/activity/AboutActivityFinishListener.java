/*
 * Click listener that closes the AboutActivity it was built with by calling finish on every click.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class AboutActivityFinishListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutActivityFinishListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
