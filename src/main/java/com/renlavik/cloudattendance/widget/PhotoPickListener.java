/*
 * Callbacks for the three choices of PhotoPickDialog, one per button.
 */
package com.renlavik.cloudattendance.widget;

public interface PhotoPickListener {
    public void onPhotoClick();
    public void onPicsClick();
    public void onCancelClick();
}
