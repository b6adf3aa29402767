/*
 * Long-click handler for the sent-notices list that asks whether to delete the pressed record; the
 * positive button deletes it through DeleteConfirmListener2, and the negative button does nothing.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NoticeLongClickListener implements AdapterView.OnItemLongClickListener {
	final SendNoticesLogActivity activity;
	
	NoticeLongClickListener(final SendNoticesLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		XiTongTuiJian notice = (XiTongTuiJian)parent.getItemAtPosition(position);
		new AlertDialog.Builder(activity)
		.setTitle("是否删除该记录？")
		.setPositiveButton(R.string.alert_dialog_ok, new DeleteConfirmListener2(this, notice))
		.setNegativeButton(R.string.alert_dialog_cancel, new CancelConfirmListener(this))
		.create()
		.show();
		// Returning true consumes the long click, so the normal item click does not also open the
		// notice.
		return true;
	}
	
}
