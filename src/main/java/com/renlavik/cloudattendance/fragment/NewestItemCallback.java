/*
 * Adapter callback for the newest list: a tap opens the recommendation, and a long tap installs
 * NewestItemLongClickListener on the list.
 */
package com.renlavik.cloudattendance.fragment;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.adapter.callback.ItemCallback;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class NewestItemCallback extends ItemCallback<XiTongTuiJian> {
    final NewestFragment fragment;

    NewestItemCallback(NewestFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the list's item long-click listener with a new instance every time it runs.
     */
    private boolean registerLongClick() {
        fragment.refreshableListView
                .setOnItemLongClickListener(new NewestItemLongClickListener(
                        this));
        return true;
    }

    @Override
    public void onRecommendClick(XiTongTuiJian item) {
        KeyboardUtil.openRecommend(fragment.activity, item);
    }

    @Override
    public void onRecommendLongClick(final XiTongTuiJian item) {
        // The item is not passed on; the installed listener reads the item from the list position
        // instead.
        registerLongClick();
    }
}
