/*
 * Caches the avatar, button, badge and name views of one grid cell.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewHolder
 */
class FriendGroupViewHolder {
    ImageView header;
    ImageView operator;
    ImageView badge;
    TextView name;
}
