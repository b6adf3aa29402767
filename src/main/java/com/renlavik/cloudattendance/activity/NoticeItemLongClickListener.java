/*
 * Long-pressing a notice row opens a confirmation dialog. Its OK button deletes that notice
 * through NoticeDeleteConfirmListener, and its cancel button does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final NoticeListActivity activity;

	NoticeItemLongClickListener(NoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		XiTongTuiJian notice = (XiTongTuiJian) parent
				.getItemAtPosition(position);
		// Rows with no item, or with id "-1", get no dialog, but the event is still consumed.
		if (notice != null && !"-1".equals(notice.getId()))
			new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
					.setTitle("是否删除该记录？")
					.setPositiveButton(R.string.alert_dialog_ok,
							new NoticeDeleteConfirmListener(this, notice))
					.setNegativeButton(R.string.alert_dialog_cancel,
							new NoticeDeleteCancelListener(this)).create()
					.show();
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}

}
