/*
 * Caches the image, name and count views of one group row.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * viewHolder
 */
class MyGroupViewHolder {
    ImageView avatar;
    TextView name;
    TextView hint;
}
