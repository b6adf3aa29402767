/*
 * Auto-advancing carousel built from a ViewPager fed by a caller's PagerAdapter, a row of dot
 * indicators and a background timer. Every 5 seconds the timer runs AutoScrollTask, which bumps
 * currentIndex and posts to SlideShowHandler to move the pager. SlideShowPageChangeListener writes
 * the index back when the page changes. initViews builds the views after SlideShowLoadTask
 * completes, but only once setData has supplied an adapter. The timer stops when the view leaves
 * the window and restarts when it returns.
 */
package com.renlavik.cloudattendance.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavik.cloudattendance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {
    private static final boolean AUTO_SCROLL_ENABLED = true;
    /**
     * Seconds between advances; the first advance fires 1 second after startAutoScroll.
     */
    private static final int AUTO_SCROLL_INTERVAL = 5;
    /**
     * One indicator view per adapter page, rebuilt by initViews; index i matches page i.
     */
    List<View> dots;
    // 控件
    ViewPager viewPager;
    // Adapter
    PagerAdapter adapter;
    // 定时任务
    private ScheduledExecutorService scheduler;
    // 当前索引
    int currentIndex = 0;
    // Handler
    Handler handler = new SlideShowHandler(this);
    // 上下文
    Context context;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // At construction there is no adapter yet, so the load task inflates nothing. The handler
        // field binds to the constructing thread's looper.
        initData();
        startAutoScroll();
    }

    /**
     * 打开定时器
     */
    private void startAutoScroll() {
        if (AUTO_SCROLL_ENABLED) {
            // Stops any running timer first, so repeated calls don't leave two schedulers
            // advancing the pager.
            if (scheduler != null) {
                scheduler.shutdownNow();
            }
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 1, AUTO_SCROLL_INTERVAL, TimeUnit.SECONDS);
        }
    }

    /**
     * 关闭定时器
     */
    private void stopAutoScroll() {
        if (AUTO_SCROLL_ENABLED && scheduler != null) {
            // shutdown() stops further periodic runs; a tick already running still finishes.
            scheduler.shutdown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer that onDetachedFromWindow stopped once the view is attached again.
        if (scheduler == null || scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /*
     * 初始化dots并开启异步任务
     */
    private void initData() {
        if (dots == null) {
            dots = new ArrayList<View>();
        }
        // 开启异步任务加载数据
        new SlideShowLoadTask(this).execute(new String[]{""});
    }

    final void initViews(Context context) {
        if (adapter != null) {
            // 加载布局
            if (viewPager == null) {
                // Inflates only on the first build. Later calls reuse the layout, because
                // viewPager has been set below by then.
                LayoutInflater mInflater = LayoutInflater.from(context);
                mInflater.inflate(R.layout.layout_slideshow, this, true);
            }
            // 设置dots
            LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
            // Clears the old dots so an adapter with a different count gets exactly one dot per
            // page.
            dotLayout.removeAllViews();
            dots.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                ImageView iv_item = new ImageView(context);
                LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                vLayoutParams.leftMargin = 4;
                vLayoutParams.rightMargin = 4;
                dotLayout.addView(iv_item, vLayoutParams);
                dots.add(iv_item);
            }
            // 构造view
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setFocusable(true);
            viewPager.setAdapter(adapter);
            SlideShowPageChangeListener pageChangeListener = new SlideShowPageChangeListener(this);
            viewPager.setOnPageChangeListener(pageChangeListener);
            // Calls onPageSelected directly so currentIndex and the focused dot match the pager
            // before any swipe.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /**
     * 设置context和PagerAdapter，然后开启异步任务和定时器
     *
     * @param context
     * @param adapter 资源加载器
     */
    public void setData(Context context, PagerAdapter adapter) {
        // Replaces the context and adapter, then rebuilds the views through a new load task and
        // restarts the timer.
        this.context = context;
        this.adapter = adapter;
        initData();
        startAutoScroll();
    }
}
