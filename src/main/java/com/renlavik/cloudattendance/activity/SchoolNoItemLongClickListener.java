/*
 * Long-press handler on the school list that asks for confirmation before deleting a school's
 * records. The OK button gets a SchoolNoDeleteConfirmListener holding the pressed school, and the
 * cancel button gets a SchoolNoDeleteCancelListener.
 */
package com.renlavik.cloudattendance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.SnSchool;

class SchoolNoItemLongClickListener implements OnItemLongClickListener {
	final SchoolNoAttentionListActivity activity;

	SchoolNoItemLongClickListener(SchoolNoAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final SnSchool school = (SnSchool) parent.getItemAtPosition(position);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("是否删除该记录？")
				.setPositiveButton(R.string.alert_dialog_ok,
						new SchoolNoDeleteConfirmListener(this, school))
				.setNegativeButton(R.string.alert_dialog_cancel,
						new SchoolNoDeleteCancelListener(this)).create();
		dialog.show();

		// Returning true consumes the long press, so no ordinary item click fires for the same
		// gesture.
		return true;
	}
}
