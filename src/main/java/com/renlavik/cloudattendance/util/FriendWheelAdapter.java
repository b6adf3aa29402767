/*
 * Wheel adapter that shows friends by real name, using the item_area layout's area_name text view
 * for each row. Position i maps directly to friends.get(i), so wheel indices equal list indices;
 * this is what lets selectedIndex index the caller's list.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.Friend;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

class FriendWheelAdapter extends AbstractWheelTextAdapter {

    private List<Friend> friends;

    final AreaPickerPopup picker;

    protected FriendWheelAdapter(AreaPickerPopup areapickerpopup,
                                 Context context, List list) {
        super(context, R.layout.item_area, R.id.area_name);
        picker = areapickerpopup;
        friends = list;
    }

    protected CharSequence getItemText(int i) {
        return friends.get(i).getRealName();
    }

    public int getItemsCount() {
        return friends.size();
    }
}
