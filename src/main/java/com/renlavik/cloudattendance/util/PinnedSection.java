package com.renlavik.cloudattendance.util;

import android.view.View;

/**
 * Wrapper class for pinned section view and its position in the list.
 */
class PinnedSection {

	/** 固定在顶部的区段视图 */
	public View view;

	/** 固定区段在列表中的位置 */
	public int position;

	/** 固定区段ID */
	public long id;

}
