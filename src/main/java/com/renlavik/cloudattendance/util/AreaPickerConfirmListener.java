/*
 * Confirm-button handler for AreaPickerPopup that closes the popup and then hands the click to the
 * popup's confirm listener, carrying the chosen wheel index.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class AreaPickerConfirmListener implements View.OnClickListener {

    final AreaPickerPopup picker;

    AreaPickerConfirmListener(AreaPickerPopup areapickerpopup) {
        super();
        picker = areapickerpopup;
    }

    public void onClick(View view) {
        // With no confirm listener set, the click does nothing and the popup stays open.
        if (picker.confirmListener != null) {
            picker.dismiss();
            // The index rides on the clicked view's tag, so the receiving listener reads it back
            // with view.getTag() as an Integer.
            view.setTag(Integer.valueOf(picker.selectedIndex));
            picker.confirmListener.onClick(view);
        }
    }
}
