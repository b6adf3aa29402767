package com.renlavik.cloudattendance.activity.messages;

import com.renlavik.cloudattendance.activity.base.BaseActivity;
import com.renlavik.cloudattendance.widget.BoundsChangeListener;

/**
 * When the keyboard opens under the comment bar, scrolls the list so the tapped row (its bottom
 * at parentBottom) ends just above the bar.
 */
class ResizeListener implements BoundsChangeListener {
	final BJQActivity activity;
	private final int parentBottom;
	/** Topic the comment bar belongs to (0 when opened from a topic row). */
	final int groupPosition;

	ResizeListener(BJQActivity activity, int parentBottom, int groupPosition) {
		this.activity = activity;
		this.parentBottom = parentBottom;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom) {
		// 高度变化超过屏幕高度的1/3，就是键盘出来了。
		if (bottom > top && bottom - top > BaseActivity.screenHeight / 3) {
			int visibleBottom = this.activity.listView.getHeight() - this.activity.editView.getMeasuredHeight();
			if (this.parentBottom > visibleBottom) {
				this.activity.listView.smoothScrollBy(this.parentBottom - visibleBottom, 200);
			}
		}
	}

	@Override
	public void onBoundsChangedWithFlag(boolean flag, int left, int top, int right, int bottom) {
		onBoundsChanged(left, top, right, bottom);
	}
}
