/*
 * Closes the BigImageActivity it was built with; onCreate attaches it to the big image, so tapping
 * the image closes the screen.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 点击大图关闭页面
 */
class BigImageCloseListener implements View.OnClickListener {
	final BigImageActivity activity;

	BigImageCloseListener(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
