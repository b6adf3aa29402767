/*
 * Submit handler for the rename screen. A name that is empty after trimming shows an error on the
 * field; otherwise the trimmed name is passed to submitName.
 */
package com.renlavik.cloudattendance.activity;

import android.text.TextUtils;
import android.view.View;

class RenameGroupSubmitClickListener implements View.OnClickListener
{
	final RenameGroupActivity activity;

	RenameGroupSubmitClickListener(RenameGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(this.activity.nameEdit.getText().toString().trim()))
			this.activity.nameEdit.setError("名字不能为空");
		else
			this.activity.submitName(this.activity.nameEdit.getText().toString().trim());
	}
}
