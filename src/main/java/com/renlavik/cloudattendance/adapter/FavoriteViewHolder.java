/*
 * Holds the views of one favourite row, so getView avoids repeating its id lookups.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * viewHolder
 */
class FavoriteViewHolder {
    LinearLayout layout;
    ImageView icon;
    TextView title;
}
