/*
 * Keeps the pinned section header in step with scrolling. Each event is first forwarded to an
 * optional outside listener. Then, judged from the first visible row, the list either shows a
 * pinned copy of the current section or none. A missing adapter or an empty list stops right after
 * forwarding.
 */
package com.renlavik.cloudattendance.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

	/** 封装的带有滚动监听器的ListView */
	final PinnedSectionListView listView;

	PinnedSectionScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}

	/**
	 * 监听滚动并更新用户当前位置以绘制最新的视图
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int itemsCount, int visibleItemsCount) {

		// 若设置了外部的滚动监听器，先将事件转发给它
		if (this.listView.delegateOnScrollListener != null) {
			this.listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, itemsCount, visibleItemsCount);
		}

		ListAdapter adapter = this.listView.getAdapter();
		// 如果列表为空，直接忽略
		if (adapter == null || itemsCount == 0) {
			return;
		}

		boolean isFirstVisibleItemSection = PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));
		if (isFirstVisibleItemSection) {

			// 第一个可见项是分区时：如果它的顶部正好在paddingTop处，
			// 就调用clearPinnedShadow方法，否则调用ensurePinnedShadow方法固定该分区
			View sectionView = this.listView.getChildAt(0);
			// A section row lying exactly at the top padding is already in place, so no copy is
			// drawn over it. Once it has moved at all, it gets pinned.
			if (sectionView.getTop() == this.listView.getPaddingTop()) {
				this.listView.clearPinnedShadow();
			} else {
				this.listView.ensurePinnedShadow(firstVisibleItem, firstVisibleItem, itemsCount);
			}

		} else {

			// 第一个可见项不是分区时，查找当前所属的分区位置
			int sectionPosition = this.listView.findCurrentSectionPosition(firstVisibleItem);
			// A result of -1 or less clears the pinned view; otherwise the found section stays
			// pinned while its rows scroll beneath it.
			if (sectionPosition > -1) {
				this.listView.ensurePinnedShadow(sectionPosition, firstVisibleItem, itemsCount);
			} else {
				this.listView.clearPinnedShadow();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 若设置了外部的滚动监听器，将事件转发给它
		if (this.listView.delegateOnScrollListener != null) {
			this.listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
