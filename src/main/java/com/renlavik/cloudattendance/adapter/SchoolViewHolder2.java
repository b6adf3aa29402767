/*
 * Caches a search result row's logo, name and description views.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SchoolViewHolder2 {

    ImageView logo;
    TextView nameText;
    TextView descriptionText;
}
