/*
 * Keeps AreaPickerPopup.selectedIndex equal to the wheel's position. onChanged receives the old
 * and new indices and stores the new one, which the confirm handler later reads.
 */
package com.renlavik.cloudattendance.util;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class AreaWheelChangeListener implements OnWheelChangedListener {

    final AreaPickerPopup picker;

    AreaWheelChangeListener(AreaPickerPopup areapickerpopup) {
        super();
        picker = areapickerpopup;
    }

    public void onChanged(WheelView wheelview, int i, int j) {
        picker.selectedIndex = j;
    }
}
