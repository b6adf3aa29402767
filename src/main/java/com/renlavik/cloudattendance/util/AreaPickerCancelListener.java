/*
 * Cancel-button handler for AreaPickerPopup: any click just dismisses the popup, without touching
 * the selection or calling the confirm listener.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class AreaPickerCancelListener implements View.OnClickListener {

    final AreaPickerPopup picker;

    AreaPickerCancelListener(AreaPickerPopup areapickerpopup) {
        super();
        picker = areapickerpopup;
    }

    public void onClick(View view) {
        picker.dismiss();
    }
}
