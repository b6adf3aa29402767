/*
 * List or grid entry holding a title, an icon id, a type number, an optional data object and a new
 * flag.
 */
package com.renlavik.cloudattendance.entity;

public class AppItem {
	private String mTitle;
	private int mIconId;
	private boolean mIsNew = false;
	private Object data;
	private int mtype;

	/**
	 * This form leaves type at 0 and data null; the longer constructors add them.
	 */
	public AppItem(String title, int iconId) {
		this.mTitle = title;
		this.mIconId = iconId;
	}

	public AppItem(String title, int iconId, int type) {
		this.mTitle = title;
		this.mIconId = iconId;
		this.mtype = type;
	}

	public AppItem(String title, int iconId, int type, Object data) {
		this.mTitle = title;
		this.mIconId = iconId;
		this.mtype = type;
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public int getIcon() {
		return mIconId;
	}

	public boolean getIsNew() {
		return mIsNew;
	}

	public String getTitle() {
		return mTitle;
	}

	public int getType() {
		return mtype;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setIsNew(boolean isNew) {
		mIsNew = isNew;
	}

	public void setType(int type) {
		mtype = type;
	}
}
