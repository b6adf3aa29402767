/*
 * Caches the icon and title views of one online resource row.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewHolder
 */
class FavoriteOnlineViewHolder {
    ImageView icon;
    TextView title;
}
