/*
 * Delete button listener of BigImageActivity: a tap only opens the confirm dialog, and nothing is
 * deleted at this step.
 */
package com.renlavik.cloudattendance.activity;

import android.view.View;

/**
 * 删除按钮：先确认
 */
class BigImageDeleteClickListener implements View.OnClickListener {
	final BigImageActivity activity;

	BigImageDeleteClickListener(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
