/*
 * Copies the wheel's new position into the popup's selectedIndex on every change, and the confirm
 * button then puts that index in the view tag.
 */
package com.renlavik.cloudattendance.util;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class AreaWheelChangeListener2 implements OnWheelChangedListener {
    final AreaPickerPopup2 owner;

    AreaWheelChangeListener2(AreaPickerPopup2 picker) {
        owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedIndex = newValue;
    }
}
