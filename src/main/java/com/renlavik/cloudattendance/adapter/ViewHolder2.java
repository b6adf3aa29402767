package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in the tag; section rows fill only sectionTitle.
 */
class ViewHolder2 {

	TextView nameText;
	TextView chatText;
	TextView timeText;
	TextView noticeBadge;
	ImageView avatar;
	TextView sectionTitle;
}
