/*
 * Caches a recommendation row's child views so recycled rows can skip the lookups.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TeacherRecommendHolder {
	TextView contentView;
	TextView senderNameView;
	ImageView picture;
	LinearLayout container;
}
