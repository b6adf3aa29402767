/*
 * Handles the delete button of a notice dialog. It removes the notice from the notice database and
 * from the activity's list, refreshes the adapter and broadcasts a tab-tip update, then dismisses
 * the dialog.
 */
package com.renlavik.cloudattendance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class DeleteNoticeClickListener implements View.OnClickListener{
	final NoticesActivity activity;
	private final XiTongTuiJian notice;
	private final Dialog dialog;

	DeleteNoticeClickListener(NoticesActivity activity, XiTongTuiJian notice, Dialog dialog) {
		this.activity = activity;
		this.notice = notice;
		this.dialog = dialog;
	}

	private void deleteNotice(XiTongTuiJian notice){
		this.activity.noticeDatabase.deleteRecommend(this.activity.getContext(), notice, activity.messageType);

		// Sends the "showtabtip" action with info "main_tab_chat", so receivers registered
		// elsewhere can refresh the chat tab tip after the delete.
		Intent intent = new Intent("showtabtip");
		intent.putExtra("info", "main_tab_chat");
		activity.sendBroadcast(intent);
		
		// The list and adapter are updated only after the database call, so the shown rows follow
		// the stored records.
		this.activity.noticeList.remove(notice);
		this.activity.noticesAdapter.notifyDataSetChanged();
		
		//加载下一个通知或作业
		if(this.activity.noticeList.size() > 0)
			this.activity.messageDatabase.saveFromMessage(this.activity.getContext(), 
					this.activity.noticeDatabase.toMessage((XiTongTuiJian) this.activity.noticeList.get(0)));
	}
	@Override
	public void onClick(View v) {
		deleteNotice(this.notice);
		// Dismissal comes after the delete, so the dialog stays up until the list has been
		// updated.
		dialog.dismiss();
	}

}
