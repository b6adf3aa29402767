/*
 * Expandable list that measures itself tall enough to show all of its rows instead of scrolling
 * inside its own bounds.
 */
package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FullHeightExpandableListView extends ExpandableListView {

    public FullHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is far above any screen but stays clear of the spec's two mode bits. AT_MOST
        // lets the list take its content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
