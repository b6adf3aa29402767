/*
 * Closes the template group screen when its back view is clicked, by finishing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class TemplateGroupBackListener implements View.OnClickListener {
	final TemplateGroupActivity activity;
	
	TemplateGroupBackListener(TemplateGroupActivity activity) {
		this.activity=activity;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
