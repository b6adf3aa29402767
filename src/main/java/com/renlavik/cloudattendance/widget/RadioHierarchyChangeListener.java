package com.renlavik.cloudattendance.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/**
 * Attaches the group's checked listener to radio buttons added to the group
 * (directly or inside a child view group), giving them an id if they have none,
 * and detaches it when they are removed.
 */
class RadioHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Gets every add and remove after this listener's own handling, whatever the child type.
     */
    ViewGroup.OnHierarchyChangeListener delegate;

    final MyRadioGroup group;

    RadioHierarchyChangeListener(MyRadioGroup owner) {
        group = owner;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct children of the group are seen; buttons added deeper later are not wired.
        if (parent == group && child instanceof RadioButton) {
            int id = child.getId();
            // generates an id if it's missing
            if (id == View.NO_ID) {
                // Give the button an id so the group can track and uncheck it by id.
                id = child.hashCode();
                child.setId(id);
            }
            ((RadioButton) child).setOnCheckedChangeListener(group.checkedListener);
        } else if (parent == group && child instanceof ViewGroup) {
            // In a nested view group only the button returned by findCheckedButton is wired.
            RadioButton button = group.findCheckedButton((ViewGroup) child);
            int id = button.getId();
            // generates an id if it's missing
            if (id == View.NO_ID) {
                id = button.hashCode();
                button.setId(id);
            }
            button.setOnCheckedChangeListener(group.checkedListener);
        }
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Detach so a removed button no longer changes the group's selection.
        if (parent == group && child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        } else if (parent == group && child instanceof ViewGroup) {
            RadioButton button = group.findCheckedButton((ViewGroup) child);
            button.setOnCheckedChangeListener(null);
        }

        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }

}
