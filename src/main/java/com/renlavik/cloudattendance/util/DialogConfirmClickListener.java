/*
 * When the AreaPicker has a click listener, dismisses it, stores selectedIndex as the clicked
 * view's tag, then calls the listener; otherwise the click does nothing.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final AreaPicker owner;

    DialogConfirmClickListener(AreaPicker picker) {
        owner = picker;
    }

    @Override
    public void onClick(View view) {
        if (owner.clickListener != null) {
            owner.dismiss();
            view.setTag(owner.selectedIndex);
            owner.clickListener.onClick(view);
        }
    }
}
