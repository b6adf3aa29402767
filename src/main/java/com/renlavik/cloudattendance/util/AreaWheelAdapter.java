/*
 * Feeds the area wheel with one row per Domain, labelled with its area name in the item_area
 * layout's area_name text view.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Domain;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class AreaWheelAdapter extends AbstractWheelTextAdapter {

    private List<Domain> areaList;
    private int position;
    final AreaPickerPopup2 owner;
    /**
     * Keeps the caller's list itself, not a copy, and getItemsCount and getItemText read it on
     * each call; an empty list gives zero rows.
     */
    protected AreaWheelAdapter(AreaPickerPopup2 picker, Context context, List<Domain> areas) {
        super(context, R.layout.item_area, R.id.area_name);
        owner = picker;
        areaList = areas;
    }

    @Override
	protected CharSequence getItemText(int index) {
        position = index;
        return areaList.get(index).getAreaName();
    }

    @Override 
    public int getItemsCount() {
        return areaList.size();
    }


}
