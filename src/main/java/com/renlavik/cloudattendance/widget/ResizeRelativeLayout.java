/*
 * Forwards each size change of this RelativeLayout to one registered BoundsChangeListener, passing
 * the new and old width and height in the order onSizeChanged receives them.
 */
package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports its size changes (the soft keyboard opening or closing) as
 * (w, h, oldw, oldh).
 */
public class ResizeRelativeLayout extends RelativeLayout {

	private BoundsChangeListener resizeListener;

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(BoundsChangeListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The listener is optional; with none set, the size change only goes through the normal
		// layout path.
		if (resizeListener != null) {
			resizeListener.onBoundsChanged(w, h, oldw, oldh);
		}
	}
}
