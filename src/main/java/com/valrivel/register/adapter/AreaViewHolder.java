/*
 * Holds the name TextView of a grid cell so AreaGridAdapter can reuse it through the view tag.
 */
package com.valrivel.register.adapter;

import android.widget.TextView;

/**
 * 区域的View
 */
class AreaViewHolder
{
    TextView name;
}
