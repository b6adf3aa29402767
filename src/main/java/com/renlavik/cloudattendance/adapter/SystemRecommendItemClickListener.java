/*
 * Reports a click on an inner recommendation row to the adapter's callback, passing the child item
 * read from the inner list at the clicked position; nothing happens when the callback is null.
 */
package com.renlavik.cloudattendance.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlavik.cloudattendance.entity.XiTongTuiJian;

class SystemRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final SystemRecommendAdapter outer;
    private final ListView listView;

    SystemRecommendItemClickListener(SystemRecommendAdapter adapter,ListView listView) {
        this.outer=adapter;
        this.listView=listView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XiTongTuiJian xiTongTuiJian = (XiTongTuiJian) listView.getItemAtPosition(position);

        if (outer.callback != null) {
            outer.callback.onRecommendClick(xiTongTuiJian);
        }
    }
}
