package com.renlavik.cloudattendance.util;

/**
 * Progress of the version download passed to the update screen: label holds the address (then
 * the saved file), iconId the state (0 started, 1 downloading, 2 done, 3 failed), colorId the
 * bytes read so far.
 */
public class MenuItem {

	private String label;
	private int iconId;
	private int colorId;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}
}
