/*
 * Holds the subject and picture views found once per inflated row for XiTongTuiJianAdapter.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class XiTongTuiJianViewHolder {
	LinearLayout layout;
	TextView subject;
	ImageView picture;
}
