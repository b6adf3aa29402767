/*
 * Holds one school row's views so getView can skip repeated findViewById calls.
 */
package com.renlavik.cloudattendance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SchoolViewHolder {
	ImageView schoolPic;
	TextView schoolName;
	TextView noticePop;
	TextView msgTip;
}
