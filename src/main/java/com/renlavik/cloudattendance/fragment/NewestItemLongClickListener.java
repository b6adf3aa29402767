/*
 * Long-press handler for the newest list. It asks in a holo-light dialog whether to delete the
 * pressed item, and the positive button hands that item to DeleteConfirmListener.
 */
package com.renlavik.cloudattendance.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NewestItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final NewestItemCallback newestCallback;

    NewestItemLongClickListener(NewestItemCallback newestCallback) {
        this.newestCallback = newestCallback;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // Read through the parent list, which accounts for header rows, rather than by adapter
        // index.
        XiTongTuiJian item = (XiTongTuiJian) parent
                .getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(newestCallback.fragment.activity,
                AlertDialog.THEME_HOLO_LIGHT);
        // The negative button has no listener, so cancel only dismisses the dialog.
        builder.setTitle("是否删除该记录？")
                .setNegativeButton("取消", null)
                .setTitle("是否删除该记录？")
                .setPositiveButton(R.string.alert_dialog_ok,
                        new DeleteConfirmListener(this, item)).create()
                .show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
