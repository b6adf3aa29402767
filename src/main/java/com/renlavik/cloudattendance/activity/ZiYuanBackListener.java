/*
 * Closes the web view screen when its back view is clicked, by finishing the activity.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

class ZiYuanBackListener implements View.OnClickListener {
	final ZiYuanWebViewActivity activity;
	
	ZiYuanBackListener(ZiYuanWebViewActivity activity)
	{this.activity=activity;}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
