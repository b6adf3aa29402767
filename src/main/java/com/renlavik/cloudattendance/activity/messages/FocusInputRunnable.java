/*
 * Moves focus to MyTopicActivity's commentInput and toggles the soft keyboard for it. It is posted
 * with a delay, so the input must already be inflated.
 */
package com.renlavik.cloudattendance.activity.messages;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;

class FocusInputRunnable implements Runnable {

    final MyTopicActivity activity;

    FocusInputRunnable(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentInput.requestFocus();
        KeyboardUtil.toggleKeyboard(activity.getContext(), activity.commentInput);
    }
}
