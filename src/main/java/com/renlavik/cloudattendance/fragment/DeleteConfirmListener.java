/*
 * Positive-button handler for the delete dialog on the newest list. It reaches the fragment
 * through the long-click listener and its callback, then deletes the item in the DAO under the
 * fragment's type code. It then drops the item from the in-memory list and asks for the category
 * at the fragment's position to be refreshed.
 */
package com.renlavik.cloudattendance.fragment;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewestItemLongClickListener parentListener;
    private final XiTongTuiJian item;

    DeleteConfirmListener(NewestItemLongClickListener parentListener,
                          XiTongTuiJian item) {
        this.parentListener = parentListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception is printed and swallowed, so the dialog just closes; if the DAO throws,
        // the remove and refresh below are skipped and the item stays listed.
        try {
            parentListener.newestCallback.fragment.dao.deleteRecommend(
                    parentListener.newestCallback.fragment.activity, item,
                    parentListener.newestCallback.fragment.typeCode);
            parentListener.newestCallback.fragment.items.remove(item);
            KeyboardUtil.refreshCategory(parentListener.newestCallback.fragment.activity,
                    parentListener.newestCallback.fragment.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
