/*
 * The list uses this to ask which view types stay pinned at the top.
 */
package com.renlavik.cloudattendance.util;

import android.widget.ListAdapter;

public interface PinnedSectionListAdapter extends ListAdapter {

	/**
	 * 如果是可固定的分区返回true，否则返回false
	 */
	boolean isItemViewTypePinned(int viewType);

}
