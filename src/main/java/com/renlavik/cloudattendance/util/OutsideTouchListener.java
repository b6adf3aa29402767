/*
 * Closes the list popup when a touch on its full-screen content falls outside the list. It always
 * returns true, so it consumes every touch on that view.
 */
package com.renlavik.cloudattendance.util;

import android.view.MotionEvent;
import android.view.View;

import com.renlavik.cloudattendance.R;

class OutsideTouchListener implements View.OnTouchListener {
    final ListPopup2 owner;
    private final View anchorView;

    OutsideTouchListener(ListPopup2 listPopup, View contentView) {
        anchorView = contentView;
        owner = listPopup;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        View listView = anchorView.findViewById(R.id.lv_pop);
        if (!owner.isTouchInside(listView, event)) {
            owner.popupWindow.dismiss();
        }
        return true;
    }

}
