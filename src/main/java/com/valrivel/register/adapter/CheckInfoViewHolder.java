/*
 * Holds the label and value TextViews of one CheckInfoGridAdapter cell, kept in the view tag.
 */
package com.valrivel.register.adapter;

import android.widget.TextView;

class CheckInfoViewHolder
{
    TextView label;
    TextView name;
}
