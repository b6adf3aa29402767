/*
 * Stores each new wheel position in the AreaPicker's selectedIndex, where its confirm listener
 * later reads it.
 */
package com.renlavik.cloudattendance.util;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PickerWheelChangeListener implements OnWheelChangedListener {
    final AreaPicker owner;

    PickerWheelChangeListener(AreaPicker picker) {
        owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedIndex = newValue;
    }
}
