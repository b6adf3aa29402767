package com.valrivel.common.widget.section;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavik.cloudattendance.util.PinnedSectionListView;

/**
 * List whose section headers stay pinned at the top while their rows scroll.
 */
public class SectionListView extends PinnedSectionListView {

	/** Adapter telling which row types are pinned headers. */
	public interface PinnedSectionListAdapter extends com.renlavik.cloudattendance.util.PinnedSectionListAdapter {
	}

	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
