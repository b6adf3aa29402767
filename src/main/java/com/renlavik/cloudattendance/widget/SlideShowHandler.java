/*
 * Moves the pager to currentIndex whenever AutoScrollTask posts a message, on the handler's
 * thread. The message contents are ignored.
 */
package com.renlavik.cloudattendance.widget;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler {
    final SlideShowView owner;

    SlideShowHandler(SlideShowView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.viewPager.setCurrentItem(owner.currentIndex);
    }
}
