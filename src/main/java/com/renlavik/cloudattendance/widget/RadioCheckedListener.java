/*
 * One instance is shared by the group's radio buttons. The group's checking flag stops the nested
 * callback fired while the old button is being unchecked.
 */
package com.renlavik.cloudattendance.widget;

import android.widget.CompoundButton;

/**
 * Unchecks the previously checked button of the group and records the newly checked one.
 */
class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final MyRadioGroup group;

    RadioCheckedListener(MyRadioGroup owner) {
        group = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (group.checking) {
            return;
        }
        group.checking = true;
        if (group.checkedId != -1) {
            group.setButtonChecked(group.checkedId, false);
        }
        group.checking = false;
        // Runs for uncheck events outside the guard too, so the recorded id comes from whichever
        // button fired.
        int buttonId = buttonView.getId();
        group.setCheckedId(buttonId);
    }

}
