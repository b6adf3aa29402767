/*
 * Runs on the slideshow's scheduler thread: advances currentIndex cyclically, then messages the
 * owner's handler so the page switch happens on the handler's thread.
 */
package com.renlavik.cloudattendance.widget;

class AutoScrollTask implements Runnable {

    final SlideShowView owner;

    AutoScrollTask(SlideShowView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.viewPager) {
            owner.currentIndex = (owner.currentIndex + 1) % owner.adapter.getCount();
            // 通知主线程切换页面
            owner.handler.obtainMessage().sendToTarget();
        }
    }

}
