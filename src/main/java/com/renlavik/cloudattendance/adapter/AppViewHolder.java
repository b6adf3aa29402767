/*
 * Holds an icon, title and badge view for reuse in list rows.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	ImageView iconView;
	TextView titleView;
	TextView badgeView;
}
