/*
 * Forwards a notice: on click it puts the notice's message under "forward_msg" and the message
 * type "9" into a bundle, opens GroupTreeActivity with that bundle, and closes the dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class ForwardNoticeClickListener implements View.OnClickListener
{
	final NoticesActivity activity;
	private final XiTongTuiJian notice;
	private final Dialog dialog;

	 ForwardNoticeClickListener(NoticesActivity activity, XiTongTuiJian notice, Dialog dialog) {
		 this.activity = activity;
		 this.notice = notice;
		 this.dialog = dialog;
	 }

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("forward_msg", this.notice.getMessage());
		bundle.putSerializable("message_type", "9");
		activity.openActivity(GroupTreeActivity.class,
		 bundle);	
		dialog.dismiss();
	}
}
