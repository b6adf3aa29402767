/*
 * Builds an ExpandableListView in code, with a LoadingHeader as its header row and a TextView as
 * its footer, and fills this vertical layout with it. A downward drag that starts at the top calls
 * refresh. When scrolling stops on the last row, RefreshScrollListener calls loadMore. Both set
 * refreshing, which blocks another request until onRefreshComplete clears it. footState,
 * refreshing and the two listeners are package-visible so RefreshScrollListener can read them.
 */
package com.renlavik.cloudattendance.widget.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Class-circle list: an ExpandableListView with LoadingHeader on top and a state footer.
 * Pulling down at the top reloads; scrolling to the end loads more until the footer says TheEnd.
 */
public class FriendRefreshView extends LinearLayout {

	/** Pull distance in pixels that starts a reload. **/
	private static final int PULL_DISTANCE = 150;

	private ExpandableListView contentView;
	private LoadingHeader loadingHeader;
	private TextView footView;
	FootState footState = FootState.Normal;
	boolean refreshing = false;
	OnRefreshListener refreshListener;
	AbsListView.OnScrollListener contentScrollListener;
	/**
	 * Y of the ACTION_DOWN when the list was at the top, or -1 when the current gesture cannot
	 * start a pull.
	 */
	private float downY = -1;

	public FriendRefreshView(Context context) {
		super(context);
		init(context);
	}

	public FriendRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		contentView = new ExpandableListView(context);
		contentView.setGroupIndicator(null);
		loadingHeader = new LoadingHeader(context);
		footView = new TextView(context);
		footView.setText(footState.text);
		contentView.addHeaderView(loadingHeader);
		contentView.addFooterView(footView);
		// The list's scroll listener slot is taken here, so callers register theirs through
		// setContentViewOnScrollListener and RefreshScrollListener forwards to it.
		contentView.setOnScrollListener(new RefreshScrollListener(this));
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ExpandableListView getContentView() {
		return contentView;
	}

	public LoadingHeader getLoadingHeader() {
		return loadingHeader;
	}

	public int getHeaderHeight() {
		return loadingHeader.getHeight();
	}

	public void setContentViewOnScrollListener(AbsListView.OnScrollListener listener) {
		contentScrollListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setFootState(FootState state) {
		footState = state;
		footView.setText(state.text);
	}

	/** Reloads from the first page. **/
	public void refresh() {
		refreshing = true;
		loadingHeader.setRefreshing(true);
		// A reload puts the footer back to Normal, so a list that had reached TheEnd can load more
		// pages again.
		setFootState(FootState.Normal);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/** Scrolls back to the top, then reloads. **/
	public void startRefresh() {
		contentView.setSelection(0);
		refresh();
	}

	void loadMore() {
		refreshing = true;
		setFootState(FootState.Loading);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	/** Called when a reload or a next page has arrived (or failed). **/
	public void onRefreshComplete() {
		refreshing = false;
		loadingHeader.setRefreshing(false);
		// A TheEnd set by the caller while the request ran is kept; only Loading goes back to
		// Normal.
		if (footState == FootState.Loading) {
			setFootState(FootState.Normal);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A down at y 100 reloads once the finger passes y 250 (more than 150 px further);
			// downY is cleared so the same gesture cannot fire a second time.
			if (downY >= 0 && !refreshing && ev.getY() - downY > PULL_DISTANCE) {
				downY = -1;
				refresh();
			}
			break;
		default:
			downY = -1;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean atTop() {
		// An empty list counts as at the top; otherwise the first child must not be scrolled above
		// the top edge.
		return contentView.getFirstVisiblePosition() == 0
				&& (contentView.getChildCount() == 0 || contentView.getChildAt(0).getTop() >= 0);
	}
}
