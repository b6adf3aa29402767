/*
 * Caches a row's subject, picture and time views so RecommendItemAdapter looks them up once per
 * inflated row.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecommendViewHolder {
	LinearLayout layout;

	TextView subject;

	ImageView picture;

    TextView time;
}
