/*
 * Reports a long click to the adapter's callback with the outer message item fixed at
 * construction, whichever inner row was pressed.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SystemRecommendItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final XiTongTuiJian item;
    final SystemRecommendAdapter outer;

    SystemRecommendItemLongClickListener(SystemRecommendAdapter outer,XiTongTuiJian item) {
        this.outer=outer;
        this.item = item;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(outer.callback!=null){
            outer.callback.onRecommendLongClick(item);
        }
        // Returning false tells the list view the long click was not consumed.
        return false;
    }
}
