package com.renlavik.cloudattendance.widget;

/**
 * checkedId may be a hashCode-based id generated for a button that had no id.
 */
public interface OnCheckedIdChangedListener {
    /**
     * <p>
     * This method is called when the selected radio button has changed.
     * </p>
     *
     * @param group     the group in which the selected radio button has changed
     * @param checkedId the unique identifier of the newly selected radio button
     */
    public void onCheckedIdChanged(MyRadioGroup group, int checkedId);
}
