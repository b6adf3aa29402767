/*
 * Keeps the slideshow's currentIndex and dot indicators in step with the pager. When the pager
 * goes idle, it jumps without animation between the last and first pages so the show loops.
 */
package com.renlavik.cloudattendance.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlavik.cloudattendance.R;

class SlideShowPageChangeListener implements ViewPager.OnPageChangeListener {
    final SlideShowView owner;
    /**
     * Set when the pager starts settling and cleared when a drag begins; the edge jumps below
     * happen only while it is false.
     */
    boolean userDragging;

    SlideShowPageChangeListener(SlideShowView owner) {
        this.owner = owner;
        this.userDragging = false;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentIndex = position;
        // Exactly one dot gets the focus drawable when position is below dots.size(); otherwise
        // every dot is blurred.
        for (int i = 0; i < owner.dots.size(); i++) {
            if (i == position) {
                View view = owner.dots.get(position);
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                owner.dots.get(i).setBackgroundResource(R.drawable.dot_blur);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {

            // 手势有向左滑动向右滑动时
            case ViewPager.SCROLL_STATE_DRAGGING:
                userDragging = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                //当滑动到第一张或者最后一张时，取消动画效果
                if (owner.viewPager.getCurrentItem() == owner.viewPager.getAdapter().getCount() - 1 && !userDragging) {
                    owner.viewPager.setCurrentItem(0, false);

                } else if (owner.viewPager.getCurrentItem() == 0 && !userDragging) {
                    owner.viewPager.setCurrentItem(owner.viewPager.getAdapter().getCount() - 1, false);
                }
                break;
            // 页面自动滑向目标位置时
            case ViewPager.SCROLL_STATE_SETTLING:
                userDragging = true;
                break;
        }

    }
}
