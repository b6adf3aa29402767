/*
 * Confirm handler for deleting an item from a TypeFragment list. It deletes the item by id under
 * the fragment's type code and removes it from the shown list. It then refreshes the category at
 * the fragment's position if the list became empty, or just redraws the list.
 */
package com.renlavik.cloudattendance.fragment;

import android.content.DialogInterface;

import com.renlavik.cloudattendance.activity.base.KeyboardUtil;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class TypeDeleteListener implements DialogInterface.OnClickListener {
    final TypeFragment fragment;
    private final XiTongTuiJian item;

    TypeDeleteListener(TypeFragment fragment, XiTongTuiJian item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // Deleted in storage first, then removed from the list the adapter shows.
        fragment.dao2.deleteById(fragment.activity, item.getId(),
                fragment.typeCode);
        fragment.items2.remove(item);
        // An emptied list hands over to refreshCategory instead of redrawing a blank page.
        if (fragment.items2.size() == 0) {
            KeyboardUtil.refreshCategory(fragment.activity, fragment.position2);
        } else {
            fragment.adapter2.notifyDataSetChanged();
        }
    }
}
