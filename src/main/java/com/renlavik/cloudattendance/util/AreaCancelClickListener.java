/*
 * Closes the owning area picker popup when its cancel button is clicked, without reporting any
 * selection.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class AreaCancelClickListener implements View.OnClickListener {
    final AreaPickerPopup2 owner;

    AreaCancelClickListener(AreaPickerPopup2 pop) {
        owner = pop;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
