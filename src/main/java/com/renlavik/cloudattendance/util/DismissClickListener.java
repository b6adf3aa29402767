/*
 * Click handler that closes the AreaPicker it was built with by calling its dismiss method,
 * whichever view was clicked.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AreaPicker picker;

    DismissClickListener(AreaPicker areaPicker) {
        super();
        picker = areaPicker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
    }
}
