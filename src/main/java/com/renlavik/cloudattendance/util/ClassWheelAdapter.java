/*
 * Feeds a wheel with one row per SSOClassInfo, labelled with its className in the item_area
 * layout's area_name text view.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.SSOClassInfo;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class ClassWheelAdapter extends AbstractWheelTextAdapter {

    private List<SSOClassInfo> classList;
    private int position;
    final AreaPicker owner;

    /**
     * Keeps the caller's list itself, not a copy, and getItemsCount and getItemText read it on
     * each call; an empty list gives zero rows.
     */
    protected ClassWheelAdapter(AreaPicker areaPicker, Context context, List<SSOClassInfo> classList) {
        super(context, R.layout.item_area, R.id.area_name);
        owner = areaPicker;
        this.classList = classList;
    }

    @Override
	protected CharSequence getItemText(int index) {
        position = index;
        return classList.get(index).className;
    }

    @Override 
    public int getItemsCount() {
        return classList.size();
    }
    
}
