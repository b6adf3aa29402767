/*
 * Holds a recommendation row's views; SystemRecommendAdapter sets only timeView and listView,
 * leaving the other fields null.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class SystemRecommendViewHolder {
    TextView titleView;
    ImageView thumbView;
    TextView timeView;
    ListView listView;
    TextView contentView;

    ImageView icon;
}
