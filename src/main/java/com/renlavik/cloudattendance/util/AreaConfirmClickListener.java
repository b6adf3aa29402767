/*
 * Closes the area popup and hands the clicked view, tagged with the selected wheel index, to the
 * popup's confirm listener.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class AreaConfirmClickListener implements View.OnClickListener {
    final AreaPickerPopup2 owner;

    AreaConfirmClickListener(AreaPickerPopup2 popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click does nothing and the popup stays open.
        if (owner.confirmListener != null) {
            owner.dismiss();
            //Tag 设置成位置
            v.setTag(owner.selectedIndex);
            owner.confirmListener.onClick(v);
        }
    }
}
