/*
 * Size-change callbacks that report the old, current and new sizes and a direction, with one
 * variant adding an animated flag.
 */
package com.renlavik.cloudattendance.widget;

public interface BoundsChangeListener {

	void onBoundsChanged(int oldSize, int size, int newSize,
			int direction);
	
	void onBoundsChangedWithFlag(boolean animated, int oldSize, int size, int newSize,
			int direction);
}
