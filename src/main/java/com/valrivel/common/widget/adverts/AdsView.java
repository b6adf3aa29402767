/*
 * Shows the pages of a supplied PagerAdapter in a ViewPager with a row of dot indicators,
 * advancing one page every five seconds. update installs the adapter, inflates the layout with one
 * dot per page and restarts the timer. A single-thread scheduled executor steps currentItem and
 * posts to a main-thread Handler, which moves the pager. The page-change listener writes each
 * selected position back into currentItem and repaints the dots. Attaching to a window starts the
 * timer and detaching stops it.
 */
package com.valrivel.common.widget.adverts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrivel.common.widget.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdsView extends FrameLayout {
	private Context context;
	/**
	 * Index of the page to show next; written both by the timer task and by onPageSelected.
	 */
	int currentItem = 0;
	/** 装ImageView的数组 */
	List<View> dotViewsList;
	PagerAdapter mAdapter;
	private ScheduledExecutorService scheduledExecutorService;
	private static final int TIME_INTERVAL = 5;// 切屏时间
	private static final boolean mIsAutoPlay = true;
	ViewPager viewPager;

	public AdsView(Context context) {
		this(context, null);
	}

	public AdsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initData();
		startPlay();
	}

	private void initData() {
		dotViewsList = new ArrayList<View>();
		initUI(context);
	}

	private void initUI(Context context) {
		// Without an adapter nothing is inflated, so the constructors leave the view empty until
		// update supplies one.
		if (mAdapter == null)
			return;
		// Clears the views from any earlier update before inflating again.
		removeAllViews();
		View view = LayoutInflater.from(context).inflate(R.layout.ads_view,
				this, true);
		LinearLayout dotLayout = (LinearLayout) view
				.findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();

		// 热点个数与图片特殊相等
		for (int i = 0; i < mAdapter.getCount(); i++) {
			ImageView dotView = new ImageView(context);
			// Only the first dot starts highlighted, matching page 0.
			dotView.setBackgroundResource(i == 0 ? R.drawable.ads_dot_pressed
					: R.drawable.ads_dot_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 4;
			layoutParams.rightMargin = 4;
			dotLayout.addView(dotView, layoutParams);
			dotViewsList.add(dotView);
		}

		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	public void startPlay() {
		if (scheduledExecutorService != null)
			scheduledExecutorService.shutdownNow();
		// Any previous executor is shut down first, so repeated calls from the constructor, attach
		// and update leave one timer; the first tick comes after 1 second, then every 5.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1,
				TIME_INTERVAL, TimeUnit.SECONDS);
	}

	public void stopPlay() {
		if (scheduledExecutorService != null) {
			// Lets a running tick finish but schedules no more; startPlay makes a fresh executor.
			scheduledExecutorService.shutdown();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}

	/**
	 * 在主线程切换到当前轮播页
	 * */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The timer thread only computes currentItem; the pager is moved here on the thread
			// whose looper this Handler was created with.
			viewPager.setCurrentItem(currentItem);
		}
	};

	class MyPageChangeListener implements OnPageChangeListener {
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			// 1, 2 and 0 are ViewPager's dragging, settling and idle states. A drag that ends
			// without settling, as when pulling past an edge, leaves isAutoPlay false, so idle on
			// the last page jumps to 0 and idle on the first jumps to the last.
			switch (state) {
			case 1:// 手势滑动
				isAutoPlay = false;
				break;
			case 2:// 界面切换
				isAutoPlay = true;
				break;
			case 0:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0, false);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(
							viewPager.getAdapter().getCount() - 1, false);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the timer in step with manual swipes, so the next tick advances from the page
			// the user chose.
			currentItem = position;
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == position) {
					dotViewsList.get(position).setBackgroundResource(
							R.drawable.ads_dot_pressed);
				} else {
					dotViewsList.get(i).setBackgroundResource(
							R.drawable.ads_dot_normal);
				}
			}
		}
	}

	/**
	 * 利用线程池定时执行动画轮播
	 */
	class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				// With 3 pages, 2 becomes (2 + 1) % 3 = 0, wrapping to the first page.
				currentItem = (currentItem + 1) % mAdapter.getCount();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	public void update(Context context, PagerAdapter adapter) {
		// Rebuilds the pager and dots for the new adapter and restarts the timer.
		this.context = context;
		this.mAdapter = adapter;
		initData();
		startPlay();
	}
}
